package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Message;

import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;

/**
 * Listener for download software.
 */
final class AutoCodeUpgradeListener extends DownloadCallback {

    final AutoCodeDiagnoseFragment fragment;

    AutoCodeUpgradeListener(AutoCodeDiagnoseFragment diagnoseFragmentPad) {
        this.fragment = diagnoseFragmentPad;
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onStart() {
        if (!this.fragment.isAdded()) {
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onDownloadStart(String str) {
        super.onDownloadStart(str);
    }

    /**
     * pageIndex holds the last percentage posted, so repeats are dropped. Callbacks of 10, 10, 11
     * post two messages.
     */
    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onDownloadProgress(String str, int i) {
        super.onDownloadProgress(str, i);
        if (i != this.fragment.pageIndex) {
            Message obtain = Message.obtain(this.fragment.handler);
            obtain.what = 8452;
            obtain.obj = Integer.valueOf(i);
            obtain.sendToTarget();
            this.fragment.pageIndex = i;
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onInstallStart(String str) {
        super.onInstallStart(str);
    }

    /**
     * Code 0 posts 8451 (download done), and any other code posts 8449 (failure). Nothing is
     * posted after detach.
     */
    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onDownloadFinished(String str, int i) {
        super.onDownloadFinished(str, i);
        if (this.fragment.isAdded()) {
            if (i != 0) {
                this.fragment.handler.sendEmptyMessage(8449);
                return;
            }
            this.fragment.handler.sendEmptyMessage(8451);
        }
    }

    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onInstallProgress(String str, int i) {
        super.onInstallProgress(str, i);
        if (i != this.fragment.pageIndex) {
            Message obtain = Message.obtain(this.fragment.handler);
            obtain.what = 8453;
            obtain.obj = Integer.valueOf(i);
            obtain.sendToTarget();
            this.fragment.pageIndex = i;
        }
    }

    /**
     * Code 0 posts 8450, which starts diagnosis, and any other code posts 8449.
     */
    @Override // com.renvenix.x431pro.activity.upgrade.callback.DownloadCallback
    public final void onInstallFinished(String str, int i) {
        if (this.fragment.isAdded()) {
            if (i == 0) {
                this.fragment.handler.sendEmptyMessage(8450);
            } else {
                this.fragment.handler.sendEmptyMessage(8449);
            }
        }
    }
}
