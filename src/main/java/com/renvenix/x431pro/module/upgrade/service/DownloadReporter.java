/*
 * Sends two signed POST requests through BaseApiClient. Each method builds a ParamMap, signs it
 * with signParams, and posts it to the address getServiceUrl gives for an UpgradeKeys entry.
 * parseJson then turns the reply into a response bean. Both calls return the parsed answer
 * directly, so they wait for the network and may throw RequestException.
 */
package com.renvenix.x431pro.module.upgrade.service;

import android.content.Context;

import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.upgrade.action.UpgradeKeys;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.SoftMaxVersionResponse;

/**
 * Version look-ups outside the upgrade centre: the vehicle soft list the daily notice checks, and
 * the newest version of one vehicle soft.
 */
public class DownloadReporter extends BaseApiClient {

    public DownloadReporter(Context context) {
        super(context);
    }

    public PadSoftListResponse fetchSoftList(String userId, String serialNo, String lanId, String defaultLanId) throws RequestException {
        ParamMap map = new ParamMap();
        map.put("user_id", userId);
        map.put("serialNo", serialNo);
        map.put("lanId", lanId);
        // defaultLanId goes out under the key productTypeId here, but under defaultLanId in
        // getSoftMaxVersion; each service reads its own key, so the two must not be unified.
        map.put("productTypeId", defaultLanId);
        return parseJson(httpManager.post(getServiceUrl(UpgradeKeys.LATEST_DIAG_SOFTS), signParams(map)), PadSoftListResponse.class);
    }

    public SoftMaxVersionResponse getSoftMaxVersion(String serialNo, String softPackageId, String lanId, String defaultLanId) throws RequestException {
        ParamMap map = new ParamMap();
        map.put("serialNo", serialNo);
        map.put("softPackageId", softPackageId);
        map.put("lanId", lanId);
        map.put("defaultLanId", defaultLanId);
        return parseJson(httpManager.post(getServiceUrl(UpgradeKeys.SOFT_MAX_VERSION), signParams(map)), SoftMaxVersionResponse.class);
    }
}
