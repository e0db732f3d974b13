package com.renvenix.common.http.callback;

import com.renvenix.common.log.Logger;

/**
 * Told how a file request ended: saved to filePath, or failed with an error text. The base logs it.
 */
public abstract class FileRequestCallback {
    private static final String TAG = "FileRequest";

    public void onSuccess(String url, String filePath) {
        Logger.debug(TAG, "saved " + url + " to " + filePath);
    }

    public void onFailure(String fileUrl, String error) {
        Logger.error(TAG, "failed " + fileUrl + ": " + error);
    }
}
