/*
 * Builds the OSS client used for uploads to object storage. The constructor can replace the static
 * bucket name and endpoint with the "aliyunoss" config value. It then hands the client an
 * OssCredentialProvider that fetches tokens through this instance's stsClient.
 * UploadCompletedCallback later reads ossClient, callback and the static bucketName to presign the
 * uploaded object's URL and report it.
 */
package com.renvenix.x431pro.activity.ecology;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.login.action.EmailInfoModel;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * 对象存储服务
 */
public final class OssStorage {
    // bucket名字
    public static String bucketName = "ecologyimg";
    // OSS服务接入点
    private static String endpoint = "http://oss-cn-shenzhen.aliyuncs.com";
    // 从STS获取临时身份并通过STS直传
    EmailInfoModel stsClient;
    // 在完成回调时需要提供的回调函数
    UrlResultCallback callback;
    /**
     * Config source for the "aliyunoss" value that may override bucketName and endpoint.
     */
    private ConfigManager configStore;
    /**
     * Read by UploadCompletedCallback to presign the uploaded object's public URL.
     */
    public OSS ossClient;

    public OssStorage(UrlResultCallback callback) {

        this.callback = callback;

        // In a newly constructed instance ossClient is still null here, so this block runs on
        // every construction.
        if (ossClient == null) {
            // 从STS获取临时身份并通过STS直传
            stsClient = new EmailInfoModel(GDApplication.getContext());

            configStore = ConfigManager.getInstance(GDApplication.getContext());
            // If the config read throws, this stays null and the default bucket and endpoint are
            // kept.
            String imgUrlUtl = null;
            try {
                imgUrlUtl = configStore.getValue("aliyunoss");
            } catch (RequestException e) {
                e.printStackTrace();
            }

            // 配置值的格式为 "bucket名.接入点"
            if (!StringUtils.isEmpty(imgUrlUtl)) {
                int index = imgUrlUtl.indexOf(".");
                if (index > 0) {
                    bucketName = imgUrlUtl.substring(0, index);
                    endpoint = "http://" + imgUrlUtl.substring(index + 1, imgUrlUtl.length());
                }
            }

            // Created after stsClient is assigned because the provider reads owner.stsClient each
            // time it fetches a token.
            OssCredentialProvider credentialProvider = new OssCredentialProvider(this);

            // 初始化OSS Client
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(1000 * 15); // 连接超时
            conf.setSocketTimeout(1000 * 15);  // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败重试次数
            // Uses the endpoint as resolved above; the provider is only called when the SDK needs
            // credentials.
            ossClient = new OSSClient(GDApplication.getContext(), endpoint, credentialProvider, conf);
        }
    }
}
