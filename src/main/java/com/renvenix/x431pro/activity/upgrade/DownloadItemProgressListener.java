/*
 * Feeds extraction progress for one DownloadItem back to the owning fragment. Each callback writes
 * the item's progress and state fields directly and then posts message 9 to the fragment's
 * handler. That handler is shared by every listener and by DownloadTaskRunnable, so the fragment
 * hears about each change. When no item was given, only onError does anything, and then it only
 * logs. A disk-full error takes a separate path that clears the controller's current item and
 * posts extra messages.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.os.Message;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.module.upgrade.model.DownloadItem;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.fileio.DownloadListener;

final class DownloadItemProgressListener implements DownloadListener {
    private DownloadItem downloadTask = null;
    final DownloadFragment fragment;

    DownloadItemProgressListener(DownloadFragment downloadFragment, DownloadItem downloadTask) {
        this.fragment = downloadFragment;
        this.downloadTask = downloadTask;
    }

    @Override
    public final void onStart() {
        if (this.downloadTask != null) {
            // The counter is reset to 0 and the state set to 6 before the first progress update
            // arrives.
            this.downloadTask.progress = 0;
            this.downloadTask.state = 6;
            Message obtainMessage = this.fragment.handler.obtainMessage(9, 0, 0);
            this.fragment.handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public final void onComplete() {
        if (this.downloadTask != null) {
            // A DEMO package, matched ignoring case, sends the softs_added_demo broadcast, but
            // only where demo support is enabled.
            if (this.downloadTask.softCode != null && this.downloadTask.softCode.equalsIgnoreCase("DEMO") && AppUtils.isDemoSupported()) {
                Intent intent = new Intent("softs_added_demo");
                this.fragment.mContext.sendBroadcast(intent);
            }
            this.downloadTask.progress = 100;
            Message obtainMessage = this.fragment.handler.obtainMessage(9, 0, 0);
            this.fragment.handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public final void onProgress(int current, int total) {
        if (this.downloadTask != null) {
            // Integer percentage that truncates toward zero; for example, current 512 of total
            // 2048 gives 25, and 2047 of 2048 gives 99.
            this.downloadTask.progress = (current * 100) / total;
            Message obtainMessage = this.fragment.handler.obtainMessage(9, 0, 0);
            this.fragment.handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public final void onError(int errorCode, Throwable throwable) {
        boolean outOfSpace = false;
        Logger.error(this.fragment.tag, "Error code: ".concat(String.valueOf(errorCode)));
        if (throwable != null) {
            String message = throwable.getMessage();
            Logger.error(this.fragment.tag, "Error code: " + errorCode + " strMsg: " + message);
            // An error message containing ENOSPC is treated as out of disk space; a missing
            // throwable or message takes the ordinary failure path.
            if (message != null && message.contains("ENOSPC")) {
                outOfSpace = true;
            }
        }
        if (this.downloadTask != null) {
            this.downloadTask.progress = 0;
            if (outOfSpace) {
                // On a full disk the item gets state 7 and the controller's current item is
                // cleared. Messages 7, 9 and 11 are then posted in that order, and the method
                // returns before the state-5 path.
                this.downloadTask.state = 7;
                this.fragment.downloadController.currentItem = null;
                Message obtainMessage = this.fragment.handler.obtainMessage(7, 0, 0);
                this.fragment.handler.sendMessage(obtainMessage);
                Message obtainMessage2 = this.fragment.handler.obtainMessage(9, 0, 0);
                this.fragment.handler.sendMessage(obtainMessage2);
                Message obtainMessage3 = this.fragment.handler.obtainMessage(11, 0, 0);
                this.fragment.handler.sendMessage(obtainMessage3);
                return;
            }
            this.downloadTask.state = 5;
            Message obtainMessage4 = this.fragment.handler.obtainMessage(9, 0, 0);
            this.fragment.handler.sendMessage(obtainMessage4);
        }
    }
}
