package com.renvenix.x431pro.activity.ecology;

/**
 * 上传文件得到文件url的回调
 */
public interface UrlResultCallback {
    /**
     *
     * @param status 0 表示成功，-1 表示失败
     */
    void onResult(int status, String url);
}
