/*
 * Queries the app message push SOAP service for messages tied to device serial numbers in one
 * language. Both methods take the same path: resolve the service address, build a ParamMap named
 * for the remote operation, send it over a ksoap2 transport and parse the envelope into the
 * response model. Any exception along that path is printed and turned into a null result.
 */
package com.renvenix.x431pro.module.messagePush;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.x431pro.module.messagePush.model.LatestPushMessageResponse;
import com.renvenix.x431pro.module.messagePush.model.PushMessageListResponse;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class PushMessageClient extends BaseApiClient {
    private final int timeout = 10000;

    public PushMessageClient(Context context) {
        super(context);
    }

    /**
     * Fetches all pushed messages for the given serial numbers (serialNos) and language id (lanId). Any
     * failure while sending or parsing is caught and returns null, so callers must check for null
     * rather than expect a RequestException.
     */
    public final PushMessageListResponse getAllPublishMessages(String serialNos, String lanId) throws RequestException {
        String serviceUrl;
        PushMessageListResponse response;
        String configuredUrl = getServiceUrl("sysAppMessagePushService");
        // A null or empty configured address falls back to the fixed default address.
        if (TextUtils.isEmpty(configuredUrl)) {
            serviceUrl = "https://push.example/services/sysAppMessagePushService?wsdl";
        } else {
            serviceUrl = configuredUrl;
        }
        Logger.debug("dev", "getAllPublishMessages enter,serialNos=" + serialNos + ",lanId=" + lanId + ",serviceUrl=" + serviceUrl);
        // The argument selects the remote operation, and serialNos and lanId become its
        // parameters.
        ParamMap params = createRequestParams("queryAppMessagePushs");
        params.put("serialNos", serialNos);
        params.put("lanId", lanId);
        try {
            HttpTransportSE transport = createTransport(serviceUrl, 10000);
            SoapSerializationEnvelope envelope = createEnvelope((String) null, params);
            // The SOAP action is empty because the operation name already went into the params.
            transport.call("", envelope);
            response = parseResponse(PushMessageListResponse.class, envelope);
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        Logger.debug("dev", "getAllPublishMessages response=" + response);
        return response;
    }

    /**
     * Follows the same path as getAllPublishMessages but calls getTheNewsAppMsgPush and parses
     * into LatestPushMessageResponse. Callers must check for null.
     */
    public final LatestPushMessageResponse getLatestMessages(String serialNos, String lanId) throws RequestException {
        String serviceUrl;
        LatestPushMessageResponse response;
        String configuredUrl = getServiceUrl("sysAppMessagePushService");
        if (TextUtils.isEmpty(configuredUrl)) {
            serviceUrl = "https://push.example/services/sysAppMessagePushService?wsdl";
        } else {
            serviceUrl = configuredUrl;
        }
        Logger.debug("dev", "getLatestMessages enter,serialNos=" + serialNos + ",lanId=" + lanId + ",serviceUrl=" + serviceUrl);
        // Only the operation name differs from the full-list request, and the parameters are the
        // same.
        ParamMap params = createRequestParams("getTheNewsAppMsgPush");
        params.put("serialNos", serialNos);
        params.put("lanId", lanId);
        try {
            HttpTransportSE transport = createTransport(serviceUrl, 10000);
            SoapSerializationEnvelope envelope = createEnvelope((String) null, params);
            transport.call("", envelope);
            response = parseResponse(LatestPushMessageResponse.class, envelope);
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        Logger.debug("dev", "getLatestMessages response=" + response);
        return response;
    }
}
