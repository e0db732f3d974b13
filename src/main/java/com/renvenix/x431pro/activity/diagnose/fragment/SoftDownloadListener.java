/*
 * Download callback that turns package download events into handler messages for the AI diagnose
 * fragment and drops events once the fragment is detached. Nonzero progress and failed results
 * post the tip message 8449. A zero result posts 8450 for a delayed dismissal, and completion
 * dismisses directly.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;

final class SoftDownloadListener extends DownloadCallback {

    final BaseAIDiagnoseFragment fragment;

    SoftDownloadListener(BaseAIDiagnoseFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onComplete() {
        if (this.fragment.isAdded()) {
            this.fragment.dismissDialogLater();
        }
    }

    @Override
    public final void onDownloadStart(String downloadId) {
        // Start, status, cancel and failure events only defer to the base callback.
        super.onDownloadStart(downloadId);
    }

    @Override
    public final void onDownloadStatus(String downloadId, int status) {
        super.onDownloadStatus(downloadId, status);
    }

    @Override
    public final void onDownloadCancel(String downloadId) {
        super.onDownloadCancel(downloadId);
    }

    @Override
    public final void onDownloadProgress(String downloadId, int progress) {
        super.onDownloadProgress(downloadId, progress);
        // A progress value of 0 is skipped, and every nonzero update re-posts the tip.
        if (this.fragment.isAdded() && progress != 0) {
            this.fragment.handler.sendEmptyMessage(8449);
        }
    }

    @Override
    public final void onDownloadFailed(String downloadId, int errorCode) {
        super.onDownloadFailed(downloadId, errorCode);
    }

    @Override
    public final void onDownloadResult(String downloadId, int errorCode) {
        if (!this.fragment.isAdded()) {
            return;
        }
        // Zero is treated as success. Any other code, for example 3, shows the tip again instead
        // of dismissing.
        if (errorCode == 0) {
            this.fragment.handler.sendEmptyMessage(8450);
        } else {
            this.fragment.handler.sendEmptyMessage(8449);
        }
    }
}
