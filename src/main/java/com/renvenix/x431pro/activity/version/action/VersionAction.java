/*
 * Asks the cloud version service for the latest release of one kind; the request parameters are
 * signed by BaseApiClient.
 */
package com.renvenix.x431pro.activity.version.action;

import android.content.Context;

import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.activity.version.LatestVersionResponse;
import com.renvenix.x431pro.module.base.BaseApiClient;

/**
 * The version service of the cloud: the latest version of a kind, with its address.
 */
public class VersionAction extends BaseApiClient {

    public VersionAction(Context context) {
        super(context);
    }

    /**
     * Posts the signed "type" to the getLatestVersion service and parses the JSON answer into a
     * LatestVersionResponse.
     */
    public LatestVersionResponse getLatestVersion(String type) throws RequestException {
        ParamMap map = new ParamMap();
        map.put("type", type);
        return parseJson(httpManager.post(getServiceUrl("getLatestVersion"), signParams(map)), LatestVersionResponse.class);
    }
}
