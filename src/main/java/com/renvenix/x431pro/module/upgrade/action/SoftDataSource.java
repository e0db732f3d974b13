/*
 * Wraps each upgrade query as a signed POST. Each public method fills a fresh ParamMap and hands
 * it, with an UpgradeKeys name and a reply class, to call. call looks up the service URL, passes
 * the map through signParams, posts it and parses the JSON reply into that class. Three list
 * queries share listParams for serialNo, lanId and productTypeId, and two of them add one extra
 * parameter. Every method is synchronous and lets RequestException reach the caller.
 */
package com.renvenix.x431pro.module.upgrade.action;

import android.content.Context;

import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.upgrade.model.DiagSubPackResponse;
import com.renvenix.x431pro.module.upgrade.model.DocIdResponse;
import com.renvenix.x431pro.module.upgrade.model.LatestSoftResponse;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.SyncUpdateResponse;

/**
 * The cloud's upgrade lists for a serial number: latest public and vehicle softs, divisions,
 * single packages, the versions of one soft, release notes and document ids. Signed requests.
 */
public class SoftDataSource extends BaseApiClient {

    public SoftDataSource(Context context) {
        super(context);
    }

    /**
     * Sends exactly the three common parameters, the same as queryDiagSubPacks. The two differ
     * only in service key and reply type.
     */
    public PadSoftListResponse queryLatestPublicSofts(String serialNo, String lanId, String productTypeId) throws RequestException {
        ParamMap map = listParams(serialNo, lanId, productTypeId);
        return call(UpgradeKeys.LATEST_PUBLIC_SOFTS, map, PadSoftListResponse.class);
    }

    public PadSoftListResponse queryLatestDiagSofts(String userId, String serialNo, String lanId, String productTypeId) throws RequestException {
        ParamMap map = listParams(serialNo, lanId, productTypeId);
        // Added after the common three, so this request carries four parameters. Parameter names
        // are sent as written, which keeps the snake_case spelling of user_id.
        map.put("user_id", userId);
        return call(UpgradeKeys.LATEST_DIAG_SOFTS, map, PadSoftListResponse.class);
    }

    public DiagSubPackResponse queryDiagSubPacks(String serialNo, String lanId, String productTypeId) throws RequestException {
        return call(UpgradeKeys.DIAG_SUB_PACKS, listParams(serialNo, lanId, productTypeId), DiagSubPackResponse.class);
    }

    public LatestSoftResponse queryLatestSoftVersion(Integer productTypeId, String productType, String softPackageId, String serialNo) throws RequestException {
        ParamMap map = new ParamMap();
        map.put("serialNo", serialNo);
        // String.valueOf on an Integer turns 12 into "12". A null productTypeId becomes the text
        // "null" instead of throwing an exception.
        map.put("productTypeId", String.valueOf(productTypeId));
        map.put("productType", productType);
        map.put("softPackageId", softPackageId);
        return call(UpgradeKeys.LATEST_SOFT_VERSION, map, LatestSoftResponse.class);
    }

    public PadSoftListResponse queryAvailableVersions(String serialNo, String softId, String lanId, String productTypeId) throws RequestException {
        ParamMap map = listParams(serialNo, lanId, productTypeId);
        // softId narrows the common list query to a single soft.
        map.put("softId", softId);
        return call(UpgradeKeys.AVAILABLE_VERSIONS, map, PadSoftListResponse.class);
    }

    public SyncUpdateResponse querySyncUpdateInfo(String softPackageId, String versionNo, int lanId) throws RequestException {
        ParamMap map = new ParamMap();
        map.put("softPackageId", softPackageId);
        map.put("versionNo", versionNo);
        // The int lanId becomes decimal text, for example 1 becomes "1".
        map.put("lanId", String.valueOf(lanId));
        return call(UpgradeKeys.SYNC_UPDATE_INFO, map, SyncUpdateResponse.class);
    }

    public DocIdResponse queryDocId(String versionDetailId, String lanId) throws RequestException {
        ParamMap map = new ParamMap();
        map.put("versionDetailId", versionDetailId);
        map.put("lanId", lanId);
        return call(UpgradeKeys.DOC_ID, map, DocIdResponse.class);
    }

    /**
     * Returns a new map on each call, so extras added by one query never reach another.
     */
    private ParamMap listParams(String serialNo, String lanId, String productTypeId) {
        ParamMap map = new ParamMap();
        map.put("serialNo", serialNo);
        map.put("lanId", lanId);
        map.put("productTypeId", productTypeId);
        return map;
    }

    /**
     * Every put happens before this call, so signParams always receives the complete map. Any
     * parameter must be added before reaching here.
     */
    private <T> T call(String key, ParamMap map, Class<T> cls) throws RequestException {
        return parseJson(httpManager.post(getServiceUrl(key), signParams(map)), cls);
    }
}
