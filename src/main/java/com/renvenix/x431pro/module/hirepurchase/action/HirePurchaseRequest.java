/*
 * Makes two server calls for the hire-purchase module. queryStage posts the serial number to a
 * REST endpoint and maps the JSON reply to HirePurchaseResponse. getVender calls a SOAP web
 * service, turns the reply into JSON and lets Gson build a VenderResponse from it. queryStage
 * reports every failure as null, while getVender wraps IO and XML errors in HttpException. Both
 * rely on state and helpers inherited from BaseApiClient, such as httpManager, params,
 * serialNumber and the transport and envelope builders.
 */
package com.renvenix.x431pro.module.hirepurchase.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.ServiceKeys;
import com.renvenix.framework.network.soap.SoapJsonParser;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.base.WebServiceParams;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseUtils;
import com.renvenix.x431pro.module.hirepurchase.model.HirePurchaseResponse;
import com.renvenix.x431pro.module.hirepurchase.model.VenderResponse;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.google.gson.Gson;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParserException;

public final class HirePurchaseRequest extends BaseApiClient
{

	public HirePurchaseRequest(Context context)
		{
			super(context);
		}

	/**
	 * Returns null when the URL lookup throws, when the post fails or returns an empty body, or
	 * when the JSON cannot be parsed, so callers must handle null.
	 */
	public final HirePurchaseResponse queryStage(String sn) {

		String url = "";
		try {
			url = getServiceUrl(ServiceKeys.PRODUCT_VENDER_STAGE);
		} catch (HttpException e) {
			e.printStackTrace();
			return null;
		}
		// An empty configured URL falls back to a fixed default endpoint.
		if (TextUtils.isEmpty(url)) {
			url = "https://api.vehicle-service.example/rest/s_ajax_data/productVenderStage";
		}
		// Assigns the inherited params field, which replaces the parameters of any earlier request
		// made on this client.
		params = new ParamMap();
		params.put("serialNo", sn);
		String result = "";
		// A failed post is only logged. The result stays empty, so the method falls through to
		// return null.
		try {
			result = httpManager.post(url, params);
		} catch (HttpException e) {
			e.printStackTrace();
		}
		HirePurchaseUtils.trace();

		if (!TextUtils.isEmpty(result)) {
			try {
				return parseJson(result, HirePurchaseResponse.class);
			} catch (HttpException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Sends getVender with the encoded serial number and v_type 1. It can return null when the
	 * SOAP reply converts to an empty string.
	 */
	public final VenderResponse getVender() throws HttpException {

		VenderResponse response = null;

		String url = FittingsUrlUtils.getUrl(ServiceUrls.venderInfoUrl);

		WebServiceParams params = createRequestParams("getVender");
		// serialNumber is inherited from BaseApiClient and is encoded before it is sent.
		params.put("serialNo", ThemeUtils.encodeSerial(serialNumber));
		params.put("v_type", "1");

		try {
			HttpTransportSE transport = createTransport(url);
			SoapSerializationEnvelope envelope = createEnvelope(buildSoapObject(params), params);
			// The call is made with an empty SOAP action, and the service is selected by the URL
			// alone.
			transport.call("", envelope);
			String[] keys = new String[] { "getVenderResponse" };
			SoapObject resultSoap = new SoapObject();

			Element[] vs = envelope.headerIn;

			String result = null;

			// When the reply carries header elements, the first header's first two children are
			// read as code and msg. These become the only properties, so a header-level status
			// takes the place of the body.
			if (vs != null && vs.length > 0) {

				Element s0 = vs[0];

				// Each child is cast to Element and its first child is read as the text value. A
				// header of any other shape throws ClassCastException, which is not caught here.
				String code = String.valueOf(((Element) s0.getChild(0)).getChild(0));
				String msg = String.valueOf(((Element) s0.getChild(1)).getChild(0));
				PropertyInfo codeInfo = new PropertyInfo();
				codeInfo.setType(SoapPrimitive.class);
				codeInfo.setName("code");
				codeInfo.setValue(code);
				resultSoap.addProperty(codeInfo);
				PropertyInfo msgInfo = new PropertyInfo();
				msgInfo.setType(SoapPrimitive.class);
				msgInfo.setName("msg");
				msgInfo.setValue(msg);
				resultSoap.addProperty(msgInfo);
			} else if (envelope.getResponse() != null) {
				// 将结果转换为soap对象
				resultSoap = (SoapObject) envelope.getResponse();
			}

			// keys holds only getVenderResponse, so the flag stays false and the single-argument
			// parse runs.
			boolean isColumnNeeded = false;
			for (int i = 0; i < keys.length; i++) {
				if (keys[i].equals("productDTOs")) {
					isColumnNeeded = true;
					break;
				}
			}

			if (isColumnNeeded) {
				result = SoapJsonParser.getInstance().parse(resultSoap,
						VenderResponse.class, keys);
			} else {
				result = SoapJsonParser.getInstance().parse(resultSoap);
			}
			// An empty result is turned into null, and Gson returns null for a null string, so
			// response ends up null in that case.
			if(TextUtils.isEmpty(result))
				result = null;
			HirePurchaseUtils.trace();
			Gson gson = new Gson();
			response = gson.fromJson(result, VenderResponse.class);

		} catch (IOException e) {
			throw new HttpException(e);
		} catch (XmlPullParserException e) {
			throw new HttpException(e);
		}
		new StringBuilder("getVenderInfo---").append(response);
		HirePurchaseUtils.trace();
		return response;

	}
}
