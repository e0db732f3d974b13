package com.renvenix.x431pro.module.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.HttpManager;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.soap.SoapJsonParser;
import com.renvenix.framework.utils.Md5;
import com.renvenix.x431pro.module.config.ConfigManager;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the cloud clients: service addresses from ConfigManager, HTTP through httpManager, web
 * services (SOAP 1.1) through the ksoap2 transport, and Gson to read the answers into beans.
 */
public class BaseApiClient {
    /** The namespace of the cloud's web-service operations. */
    private static final String SOAP_NAMESPACE = "http://www.renvenix.com/";
    protected final Context context;
    protected final HttpManager httpManager = new HttpManager();
    protected ParamMap params;
    /** The device's serial number, from the setting "serialNo". */
    protected final String serialNumber;
    private static final Gson gson = new Gson();

    public BaseApiClient(Context context) {
        this.context = context;
        this.serialNumber = PreferenceHelper.getInstance(context).getString("serialNo");
    }

    /** The address of the cloud service named by key; fails while no cloud address is set. */
    public String getServiceUrl(String key) throws HttpException {
        return ConfigManager.getInstance(context).getUrlByKey(key);
    }

    public static <T> T parseJson(String json, Class<T> cls) throws HttpException {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            throw new HttpException(e);
        }
    }

    /** The parameters every signed request carries: the serial number and the signed-in user. */
    protected ParamMap getDefaultParams() {
        ParamMap map = new ParamMap();
        map.put("serialNo", serialNumber);
        map.put("user_id", PreferenceHelper.getInstance(context).getString("user_id"));
        return map;
    }

    /**
     * Adds "sign": the MD5 of the parameter values in key order followed by the user's token.
     */
    protected ParamMap signParams(ParamMap map) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(map).entrySet()) {
            if (entry.getValue() != null) {
                text.append(entry.getValue());
            }
        }
        text.append(PreferenceHelper.getInstance(context).getString("token"));
        map.put("sign", Md5.encode(text.toString()));
        return map;
    }

    /** The address with the parameters as its query. */
    protected String buildUrl(String url, ParamMap map) {
        String query = map == null ? "" : map.toQuery();
        return query.length() == 0 ? url : url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
    }

    /** The address with the parameters and a further query part. */
    protected String buildUrl(String url, ParamMap map, String extraQuery) {
        String built = buildUrl(url, map);
        if (TextUtils.isEmpty(extraQuery)) {
            return built;
        }
        return built + (built.indexOf('?') >= 0 ? "&" : "?") + extraQuery;
    }

    /** The parameters of the web-service operation methodName. */
    protected WebServiceParams createRequestParams(String methodName) {
        return new WebServiceParams(SOAP_NAMESPACE, methodName);
    }

    protected HttpTransportSE createTransport(String url) {
        return new HttpTransportSE(url);
    }

    protected HttpTransportSE createTransport(String url, int timeout) {
        return new HttpTransportSE(url, timeout);
    }

    /** The operation element of the request: the operation's name with the parameters as children. */
    protected SoapObject buildSoapObject(WebServiceParams params) {
        return buildSoapObject(params.getNamespace(), params);
    }

    private SoapObject buildSoapObject(String namespace, WebServiceParams params) {
        SoapObject request = new SoapObject(namespace, params.getMethodName());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            request.addProperty(entry.getKey(), entry.getValue());
        }
        return request;
    }

    /** A SOAP 1.1 envelope carrying body, the operation element built from params. */
    protected SoapSerializationEnvelope createEnvelope(SoapObject body, ParamMap params) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = body;
        return envelope;
    }

    /**
     * A SOAP 1.1 envelope for the operation of params (made by createRequestParams), in namespace,
     * or in the operation's own namespace when namespace is null.
     */
    protected SoapSerializationEnvelope createEnvelope(String namespace, ParamMap params) {
        WebServiceParams operation = (WebServiceParams) params;
        return createEnvelope(buildSoapObject(namespace == null ? operation.getNamespace() : namespace, operation), params);
    }

    /** Reads the answer of a call on envelope into a bean of type cls; null when it has none. */
    protected <T> T parseResponse(Class<T> cls, SoapSerializationEnvelope envelope) throws IOException, HttpException {
        Object response = envelope.getResponse();
        if (!(response instanceof SoapObject)) {
            return null;
        }
        return parseJson(SoapJsonParser.getInstance().parse((SoapObject) response, cls, new String[0]), cls);
    }
}
