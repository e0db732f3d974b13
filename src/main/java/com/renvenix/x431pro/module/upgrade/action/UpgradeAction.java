/*
 * Issues the subscription-side upgrade requests. Each public method builds a fresh ParamMap from
 * its arguments and hands it, with an UpgradeKeys name and a reply class, to call. call looks up
 * the URL, signs, posts and parses, in the same way as the helper in SoftDataSource. The methods
 * share no state with each other, run synchronously and let RequestException reach the caller.
 */
package com.renvenix.x431pro.module.upgrade.action;

import android.content.Context;

import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.upgrade.response.SoftListResponse;
import com.renvenix.x431pro.module.upgrade.subscription.AccessCodeResponse;
import com.renvenix.x431pro.module.upgrade.subscription.LicenseResponse;
import com.renvenix.x431pro.module.upgrade.subscription.PublicSoftListResponse;

/**
 * The subscription (open-diag) upgrade services: account of an access token, the serial's
 * licence, public and vehicle soft lists; and the download log upload.
 */
public class UpgradeAction extends BaseApiClient {

    public UpgradeAction(Context context) {
        super(context);
    }

    /**
     * The token is the only parameter, and it is sent as given.
     */
    public AccessCodeResponse queryAccessCode(String token) throws RequestException {
        ParamMap map = new ParamMap();
        map.put("token", token);
        return call(UpgradeKeys.ACCESS_CODE, map, AccessCodeResponse.class);
    }

    /**
     * Sends the serial number together with its subscription token. The reply is parsed as a
     * LicenseResponse.
     */
    public LicenseResponse loginSubscription(String serialNo, String subscribeToken) throws RequestException {
        ParamMap map = new ParamMap();
        map.put("serialNo", serialNo);
        map.put("subscribeToken", subscribeToken);
        return call(UpgradeKeys.LOGIN_SUBSCRIPTION, map, LicenseResponse.class);
    }

    /**
     * Sends five parameters, including both productTypeId and pdtTypeId, as separate entries.
     */
    public PublicSoftListResponse queryPublicSofts(String serialNo, String lanId, String productTypeId, String platform, String pdtTypeId) throws RequestException {
        ParamMap map = new ParamMap();
        map.put("serialNo", serialNo);
        map.put("lanId", lanId);
        map.put("productTypeId", productTypeId);
        map.put("platform", platform);
        map.put("pdtTypeId", pdtTypeId);
        return call(UpgradeKeys.SUBSCRIPTION_PUBLIC_SOFTS, map, PublicSoftListResponse.class);
    }

    /**
     * Unlike queryPublicSofts, this sends no productTypeId. The reply is parsed as
     * SoftListResponse.
     */
    public SoftListResponse getLatestSoftList(String lanId, String serialNo, String platform, String pdtTypeId) throws RequestException {
        ParamMap map = new ParamMap();
        map.put("lanId", lanId);
        map.put("serialNo", serialNo);
        map.put("platform", platform);
        map.put("pdtTypeId", pdtTypeId);
        return call(UpgradeKeys.SUBSCRIPTION_DIAG_SOFTS, map, SoftListResponse.class);
    }

    public BaseResponse uploadDownloadLog(String downloadId, int state, int downloadedSize, int downloadDuration, String networkSpeed, String configArea) throws RequestException {
        ParamMap map = new ParamMap();
        map.put("downloadId", downloadId);
        // The int arguments become decimal text, for example state 3 becomes "3". Because
        // downloadedSize and downloadDuration are ints, they cannot exceed 2147483647.
        map.put("state", String.valueOf(state));
        map.put("downloadedSize", String.valueOf(downloadedSize));
        map.put("downloadDuration", String.valueOf(downloadDuration));
        map.put("networkSpeed", networkSpeed);
        map.put("configArea", configArea);
        // The reply is parsed as a plain BaseResponse, since only its base fields are read.
        return call(UpgradeKeys.UPLOAD_DOWNLOAD_LOG, map, BaseResponse.class);
    }

    /**
     * Matches the helper in SoftDataSource line for line, so any change to the signing or parsing
     * steps has to be made in both.
     */
    private <T> T call(String key, ParamMap map, Class<T> cls) throws RequestException {
        return parseJson(httpManager.post(getServiceUrl(key), signParams(map)), cls);
    }
}
