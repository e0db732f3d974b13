/*
 * Gathers the string keys that SoftDataSource and UpgradeAction pass to getServiceUrl. Each value
 * is the exact lookup name, so editing one changes which URL is found for that request.
 */
package com.renvenix.x431pro.module.upgrade.action;

/**
 * Service keys of the cloud's upgrade services (ConfigManager.getUrlByKey).
 */
public final class UpgradeKeys {
    public static final String LATEST_PUBLIC_SOFTS = "queryLatestPublicSofts";
    public static final String LATEST_DIAG_SOFTS = "queryLatestDiagSofts";
    public static final String DIAG_SUB_PACKS = "queryDiagSubPacks";
    public static final String LATEST_SOFT_VERSION = "queryLatestSoftVersion";
    public static final String AVAILABLE_VERSIONS = "queryAvailableVersions";
    public static final String SYNC_UPDATE_INFO = "querySyncUpdateInfo";
    public static final String DOC_ID = "queryDocId";
    public static final String SOFT_MAX_VERSION = "getSoftMaxVersion";
    public static final String ACCESS_CODE = "queryAccessCode";
    public static final String LOGIN_SUBSCRIPTION = "loginSubscription";
    public static final String SUBSCRIPTION_PUBLIC_SOFTS = "queryPublicSofts";
    public static final String SUBSCRIPTION_DIAG_SOFTS = "getLatestSoftList";
    public static final String UPLOAD_DOWNLOAD_LOG = "uploadDownloadLog";

    /**
     * The private constructor prevents instances, since the class only holds constants.
     */
    private UpgradeKeys() {
    }
}
