package com.renvenix.x431pro.module.info;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.x431pro.activity.info.CyUserInfo;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.utils.FittingsUrlUtils;

/**
 * The CY information service of the cloud: the CY subscription of a connector.
 */
public class CyInfoAction extends BaseApiClient {

	public CyInfoAction(Context context) {
		super(context);
	}

	/** The CY subscription of the connector serialNo; null when it has none. */
	public CyUserInfo getCyUserInfo(String serialNo) throws HttpException {
		ParamMap map = getDefaultParams();
		map.put("serialNo", serialNo);
		CyUserInfoResponse response = parseJson(httpManager.get(FittingsUrlUtils.getUrl(ServiceUrls.cyUserInfoUrl),
				signParams(map)), CyUserInfoResponse.class);
		return response != null && response.getCode() == 0 ? response.data : null;
	}

	public static class CyUserInfoResponse extends BaseResponse {
		public CyUserInfo data;
	}
}
