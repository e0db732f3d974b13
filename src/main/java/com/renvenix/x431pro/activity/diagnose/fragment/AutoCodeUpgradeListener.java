/*
 * Turns download and install callbacks for vehicle software into messages on its fragment's
 * handler, so the handling runs on that handler's thread. Progress callbacks post only when the
 * percent differs from the fragment's pageIndex, which holds the last value posted. Finish
 * callbacks post a success or failure code only while the fragment is attached.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Message;

import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;

/**
 * Listener for download software.
 */
final class AutoCodeUpgradeListener extends DownloadCallback {

    final AutoCodeDiagnoseFragment fragment;

    AutoCodeUpgradeListener(AutoCodeDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onStart() {
        if (!this.fragment.isAdded()) {
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onDownloadStart(String packageId) {
        super.onDownloadStart(packageId);
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onDownloadProgress(String packageId, int percent) {
        super.onDownloadProgress(packageId, percent);
        // A repeated value is dropped. For example, 40 after 40 sends nothing, while 41 sends code
        // 8452 with obj 41 and stores 41.
        if (percent != this.fragment.pageIndex) {
            Message message = Message.obtain(this.fragment.handler);
            message.what = 8452;
            message.obj = Integer.valueOf(percent);
            message.sendToTarget();
            this.fragment.pageIndex = percent;
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onInstallStart(String packageId) {
        super.onInstallStart(packageId);
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onDownloadFinished(String packageId, int resultCode) {
        super.onDownloadFinished(packageId, resultCode);
        if (this.fragment.isAdded()) {
            // Any nonzero resultCode is a failure and posts 8449. Only 0 posts 8451.
            if (resultCode != 0) {
                this.fragment.handler.sendEmptyMessage(8449);
                return;
            }
            this.fragment.handler.sendEmptyMessage(8451);
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onInstallProgress(String packageId, int percent) {
        super.onInstallProgress(packageId, percent);
        // pageIndex is shared with download progress. An install percent equal to the last
        // download percent is therefore not posted, such as a first install report of 100 right
        // after the download reached 100.
        if (percent != this.fragment.pageIndex) {
            Message message = Message.obtain(this.fragment.handler);
            message.what = 8453;
            message.obj = Integer.valueOf(percent);
            message.sendToTarget();
            this.fragment.pageIndex = percent;
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onInstallFinished(String packageId, int resultCode) {
        if (this.fragment.isAdded()) {
            // resultCode 0 posts 8450, and any other value posts 8449, the same code a failed
            // download uses.
            if (resultCode == 0) {
                this.fragment.handler.sendEmptyMessage(8450);
            } else {
                this.fragment.handler.sendEmptyMessage(8449);
            }
        }
    }
}
