package com.renvenix.x431pro.activity.upgrade;

import android.os.Message;

import com.renvenix.framework.network.download.DownloadListener;
import com.renvenix.x431pro.module.upgrade.model.DownloadItem;

/**
 * Hears how the download of the download screen's current item ended: a saved file is handed to
 * DownloadTaskRunnable (unpack or install), a failed download marks the item and the next one
 * starts.
 */
final class DownloadController extends DownloadListener {
    final DownloadFragment fragment;
    /** The item being downloaded or installed, null between items. */
    volatile DownloadItem currentItem;

    DownloadController(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadSuccess(String fileName, String filePathName) {
        super.onDownloadSuccess(fileName, filePathName);
        DownloadItem item = currentItem;
        if (item == null) {
            return;
        }
        item.progress = 100;
        fragment.apkPath = filePathName;
        fragment.updateDownloadLog(item, new java.io.File(filePathName).length());
        fragment.downloadExecutor.submit(new DownloadTaskRunnable(fragment, item.itemId, filePathName, item.softCode));
    }

    @Override
    public final void onDownloadFailure(String fileName, String errorMessage) {
        super.onDownloadFailure(fileName, errorMessage);
        DownloadItem item = currentItem;
        if (item == null) {
            return;
        }
        item.progress = 0;
        if (errorMessage != null && errorMessage.contains("ENOSPC")) {
            item.state = 7;
            currentItem = null;
            fragment.handler.sendMessage(fragment.handler.obtainMessage(7, 0, 0));
            fragment.handler.sendMessage(fragment.handler.obtainMessage(11, 0, 0));
            return;
        }
        item.state = 5;
        fragment.updateDownloadLog(item, 0);
        fragment.onTaskFailed();
        Message message = fragment.handler.obtainMessage(9, 0, 0);
        fragment.handler.sendMessage(message);
    }
}
