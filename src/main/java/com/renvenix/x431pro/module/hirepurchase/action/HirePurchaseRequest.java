package com.renvenix.x431pro.module.hirepurchase.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.http.client.HttpException;
import com.renvenix.framework.http.client.RequestParams;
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

import org.d.a.g_2;
import org.d.a.h_2;
import org.d.a.j_2;
import org.d.b.a_2;
import org.xmlpull.v1.XmlPullParserException;

public final class HirePurchaseRequest extends BaseApiClient
{

	public HirePurchaseRequest(Context context)
		{
			super(context);
		}

	/**
	 * Posts the serial number and parses the reply. Returns null when the URL lookup throws, the
	 * post fails or returns empty, or parsing fails.
	 */
	public final HirePurchaseResponse queryStage(String sn) {

		String url = "";
		try {
			url = getServiceUrl(ServiceKeys.PRODUCT_VENDER_STAGE);
		} catch (HttpException e) {
			e.printStackTrace();
			return null;
		}
		// An empty configured URL falls back to the fixed endpoint.
		if (TextUtils.isEmpty(url)) {
			url = "https://api.vehicle-service.example/rest/s_ajax_data/productVenderStage";
		}
		params = new RequestParams();
		params.put("serialNo", sn);
		String result = "";
		try {
			// A failed post leaves result empty, so the method returns null instead of throwing.
			result = client.post(url, params);
		} catch (HttpException e) {
			e.printStackTrace();
		}
		HirePurchaseUtils.trace();

		if (!TextUtils.isEmpty(result)) {
			try {
				return parseResponse(result, HirePurchaseResponse.class);
			} catch (HttpException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Unlike queryStage, IO and XML parsing errors reach the caller wrapped in HttpException.
	 */
	public final VenderResponse getVender() throws HttpException {

		VenderResponse response = null;

		String url = FittingsUrlUtils.getUrl(ServiceUrls.venderInfoUrl);

		WebServiceParams params = createParams("getVender");
		params.put("serialNo", ThemeUtils.encodeSerial(serialNumber));
		params.put("v_type", "1");

		try {
			a_2 transport = createTransport(url);
			j_2 envelope = buildEnvelope(buildSoapObject(params), params);
			transport.a("", envelope);
			String[] keys = new String[] { "getVenderResponse" };
			h_2 resultSoap = new h_2();

			org.e.b.a_2[] vs = envelope.c;

			String result = null;

			// A non-empty envelope.c gives a result built from its first entry: child 0 becomes
			// code and child 1 becomes msg. Otherwise the envelope's own result is used.
			if (vs != null && vs.length > 0) {

				org.e.b.a_2 s0 = vs[0];

				String code = String.valueOf(((org.e.b.a_2) s0.a(0)).a(0));
				String msg = String.valueOf(((org.e.b.a_2) s0.a(1)).a(0));
				g_2 codeInfo = new g_2();
				codeInfo.setType(org.d.a.i_2.class);
				codeInfo.setName("code");
				codeInfo.setValue(code);
				resultSoap.a(codeInfo);
				g_2 msgInfo = new g_2();
				msgInfo.setType(org.d.a.i_2.class);
				msgInfo.setName("msg");
				msgInfo.setValue(msg);
				resultSoap.a(msgInfo);
			} else if (envelope.a() != null) {
				// 将结果转换为soap对象
				resultSoap = (h_2) envelope.a();
			}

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
			// Gson returns null for null input, so an empty parse yields a null response.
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
