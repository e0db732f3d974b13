/*
 * Receives upload progress for an OssStorage owner, but onProgress does nothing with the sizes it
 * gets.
 */
package com.renvenix.x431pro.activity.ecology;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

/**
 * 上传进度回调
 */
public final class UploadProgressCallback implements OSSProgressCallback {
    final OssStorage owner;

    public UploadProgressCallback(OssStorage owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
    }
}
