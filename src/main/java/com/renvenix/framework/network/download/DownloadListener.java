package com.renvenix.framework.network.download;

import com.renvenix.common.log.Logger;

/**
 * Told how each download of a FileDownloader ended. The base logs it.
 */
public abstract class DownloadListener {
    private static final String TAG = "FileDownloader";

    /** The file was saved; type is the requested file name, filePathName where it was saved. */
    public void onDownloadSuccess(String type, String filePathName) {
        Logger.debug(TAG, "saved " + type + " to " + filePathName);
    }

    public void onDownloadFailure(String fileName, String errorMessage) {
        Logger.error(TAG, "failed " + fileName + ": " + errorMessage);
    }
}
