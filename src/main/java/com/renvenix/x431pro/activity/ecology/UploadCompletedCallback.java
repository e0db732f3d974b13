/*
 * Receives the OSS SDK's completion of a single put-object upload and reports the outcome through
 * the owner's UrlResultCallback. On success it presigns a public URL for the object key in the
 * static bucketName and passes status 0 with that URL. On failure it passes -1 with null and
 * prints any client-side exception.
 */
package com.renvenix.x431pro.activity.ecology;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * 文件上传完成后的回调
 */
public final class UploadCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    /**
     * Provides ossClient for presigning and the callback to notify.
     */
    final OssStorage owner;
    /**
     * Must be the same key used for the upload, or the presigned URL points at a different object.
     */
    final String objectKey;

    public UploadCompletedCallback(OssStorage owner, String objectKey) {
        this.owner = owner;
        this.objectKey = objectKey;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // OssStorage.bucketName is static, so this uses whatever value the most recent OssStorage
        // constructor left there.
        String url = owner.ossClient.presignPublicObjectURL(OssStorage.bucketName, objectKey);
        // A null callback makes the upload result silent.
        if (owner.callback != null) {
            owner.callback.onResult(0, url);
        }
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
        if (owner.callback != null) {
            // The callback fires before the exception is printed, so listeners see the failure
            // even when clientExcepion is null and only a ServiceException occurred.
            owner.callback.onResult(-1, null);
        }
        // 请求异常
        if (clientExcepion != null) {
            // 本地异常如网络异常等
            clientExcepion.printStackTrace();
        }
    }
}
