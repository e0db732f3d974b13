package com.renvenix.x431pro.utils.diagnose;

import android.content.Intent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;
import com.renvenix.x431pro.activity.upgrade.listener.UpgradeListener;

/**
 * 升级进度转发器
 * 将DiagnoseManager内部的升级进度回调转发给外部监听器
 */
final class UpgradeProgressForwarder implements UpgradeListener {
    /**
     * Every callback acts only when packageId equals owner.currentSoftId, so events for other
     * packages never touch the shared progress view. A null packageId throws here.
     */
    final DiagnoseManager owner;
    final DownloadCallback listener;

    UpgradeProgressForwarder(final DiagnoseManager owner, final DownloadCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onStart(String packageId) {
        // Only the label, icon and colour change on start. The bar's value is first set by
        // onProgress.
        if (packageId.equals(this.owner.currentSoftId)) {
            this.owner.progressView.setStateText(R.string.down_state_1);
            // OEM builds keep their existing icon during download.
            if (!GDApplication.isOemBuild()) {
                this.owner.progressView.setStateIcon(R.drawable.progressbar_mini_downloading);
            }
            this.owner.progressView.setStateColor(R.color.downloading);
        }
        return;
    }

    @Override
    public final void onProgress(String packageId, int percent) {
        // State is re-applied on every tick, so the view is right even if onStart was never
        // received.
        if(packageId.equals(this.owner.currentSoftId)){
            this.owner.progressView.setStateText(R.string.down_state_1);
            if (!GDApplication.isOemBuild()) {
                this.owner.progressView.setStateIcon(R.drawable.progressbar_mini_downloading);
            }
            this.owner.progressView.setStateColor(R.color.downloading);
            this.owner.progressView.setProgress(percent);
            if (this.listener != null) {
                this.listener.onProgress(packageId, percent);
            }
        }
        return;
    }

    @Override
    public final void onInstallStart(String packageId) {
        if (packageId.equals(this.owner.currentSoftId)) {
            this.owner.progressView.setStateText(R.string.down_state_7);
            this.owner.progressView.setStateColor(R.color.installing);
            if (!GDApplication.isOemBuild()) {
                this.owner.progressView.setStateIcon(R.drawable.progressbar_mini_installing);
            }
        }
        return;
    }

    @Override
    public final void onDownloadFinished(String packageId, int resultCode) {
        if (packageId.equals(this.owner.currentSoftId)) {
            // On success only the label changes and currentSoftId is kept, so the install
            // callbacks that follow still match. Success always goes to listener, whatever
            // useSecondaryListener says.
            if (resultCode == 0) {
                this.owner.progressView.setStateText(R.string.down_state_2);
                if (this.listener != null) {
                    this.listener.onDownloadFinished(packageId, resultCode);
                }
            } else {
                this.owner.progressView.setStateText(R.string.down_state_3);
                this.owner.progressView.setStateColor(R.color.download_fail);
                this.owner.progressView.setStateIcon(R.drawable.progressbar_mini_fail);
                this.owner.progressView.hideStateIcon();
                this.owner.progressView.resetState();
                // Tracking is cleared before anyone is notified, so later events for this package
                // are ignored. Exactly one of listener or secondaryListener hears the failure.
                DiagnoseManager.resetDownloadState(this.owner);
                this.owner.currentSoftId = "";
                if (!this.owner.useSecondaryListener) {
                    if (this.listener != null) {
                        this.listener.onDownloadFinished(packageId, resultCode);
                    }
                } else if (this.owner.useSecondaryListener) {
                    if (this.owner.secondaryListener != null) {
                        this.owner.secondaryListener.onDownloadFinished(packageId, resultCode);
                    }
                }
            }
        }
    }

    @Override
    public final void onInstallProgress(String packageId, int percent) {
        if (packageId.equals(this.owner.currentSoftId)) {
            this.owner.progressView.setStateText(R.string.down_state_7);
            this.owner.progressView.setStateColor(R.color.installing);
            if (!GDApplication.isOemBuild()) {
                this.owner.progressView.setStateIcon(R.drawable.progressbar_mini_installing);
            }
            this.owner.progressView.setProgress(percent);
            if (this.listener != null) {
                this.listener.onInstallProgress(packageId, percent);
            }
        }
    }

    @Override
    public final void onInstallFinished(String packageId, int resultCode) {
        // Tracking is cleared first. Receivers therefore see currentSoftId already empty, and
        // repeated finish events for this package are dropped.
        if (packageId.equals(this.owner.currentSoftId)) {
            DiagnoseManager.resetDownloadState(this.owner);
            this.owner.currentSoftId = "";
            this.owner.progressView.hideStateIcon();
            if (resultCode == 0) {
                // "softs_added" is broadcast only on success and only when a context is set.
                if (this.owner.context != null) {
                    Intent update_sps_intent = new Intent("softs_added");
                    this.owner.context.sendBroadcast(update_sps_intent);
                }
                this.owner.progressView.setStateText(R.string.down_state_4);
                this.owner.progressView.setStateColor(R.color.install_success);
                if (GDApplication.isOemBuild()) {
                    this.owner.progressView.setStateIcon(R.drawable.progressbar_mini_matco);
                }else {
                    this.owner.progressView.setStateIcon(R.drawable.progressbar_mini);
                }
            } else {
                this.owner.progressView.setStateText(R.string.down_state_5);
                this.owner.progressView.setStateColor(R.color.download_fail);
                this.owner.progressView.setStateIcon(R.drawable.progressbar_mini_fail);
            }
            this.owner.progressView.resetState();
            // Routed like a failed download: useSecondaryListener picks one receiver, never both.
            if (!this.owner.useSecondaryListener) {
                if (this.listener != null) {
                    this.listener.onInstallFinished(packageId, resultCode);
                }
            } else if (this.owner.useSecondaryListener) {
                if (this.owner.secondaryListener != null) {
                    this.owner.secondaryListener.onInstallFinished(packageId, resultCode);
                }
            }
        }
    }
}
