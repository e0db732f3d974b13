package com.renvenix.framework.network.download;

/**
 * Told how each download of a FileDownloader ended.
 */
public abstract class DownloadListener {

    /** The file was saved; type is the requested file name, filePathName where it was saved. */
    public abstract void onDownloadSuccess(String type, String filePathName);

    public abstract void onDownloadFailure(String fileName, String errorMessage);
}
