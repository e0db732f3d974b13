/*
 * String keys for cloud services, kept as constants so callers share one spelling; the private
 * constructor stops instances.
 */
package com.renvenix.framework.network;

/**
 * Keys of the cloud's services. ConfigManager turns a key into the service's address under the
 * cloud base address of the settings.
 */
public final class ServiceKeys {
    public static final String PRODUCT_VENDER_STAGE = "productVenderStage";
    public static final String VERSION_INFO = "queryVisionInfo";
    public static final String PUBLIC_SOFT_URL = "publicSoftDownload";
    /**
     * The resume keys are distinct strings from the plain download keys, so a caller must pick the
     * matching one.
     */
    public static final String PUBLIC_SOFT_RESUME_URL = "publicSoftResumeDownload";
    public static final String DIAG_SOFT_URL = "diagSoftDownload";
    public static final String DIAG_SOFT_RESUME_URL = "diagSoftResumeDownload";
    public static final String DIAG_SUBPACK_URL = "diagSubpackDownload";
    public static final String DOCUMENT_DOWNLOAD_URL = "documentDownload";
    public static final String REPORT_UPLOAD = "reportUpload";
    public static final String CONFIG_DOMAIN = "configDomain";
    public static final String REMOTE_SERVER = "remoteServer";
    public static final String REMOTE_SERVER_BACKUP = "remoteServerBackup";
    /**
     * This value's spelling does not follow the constant's name, so refer to it through the
     * constant.
     */
    public static final String TRANSFER_SERVER = "gettransferserverinfo";

    private ServiceKeys() {
    }
}
