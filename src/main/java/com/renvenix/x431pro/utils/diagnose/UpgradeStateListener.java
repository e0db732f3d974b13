/*
 * Mirrors download and install events for owner.currentSoftId on owner.progressView and relays
 * some of them to a DownloadCallback. Events for any other package id are ignored. Both finish
 * paths that reset clear currentSoftId to "", so later events for that package no longer match.
 * Final results go to the listener or to owner.secondaryListener, as owner.useSecondaryListener
 * decides. Start events update only the view.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.content.Intent;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;
import com.renvenix.x431pro.activity.upgrade.listener.UpgradeListener;

public final class UpgradeStateListener implements UpgradeListener {
    final DiagnoseManager owner;
    /**
     * It may be null. Every call through it is guarded.
     */
    final DownloadCallback listener;

    public UpgradeStateListener(DiagnoseManager diagnoseManager, DownloadCallback downloadCallback) {
        this.owner = diagnoseManager;
        this.listener = downloadCallback;
    }

    @Override
    public final void onStart(String packageId) {
        if (packageId.equals(this.owner.currentSoftId)) {
            this.owner.progressView.setStateText(R.string.down_state_1);
            // OEM builds keep their current drawable. Only state text and color change.
            if (!GDApplication.isOemBuild()) {
                this.owner.progressView.setProgressDrawableRes(R.drawable.progressbar_mini_downloading);
            }
            this.owner.progressView.setStateColor(R.color.downloading);
        }
        return;
    }

    @Override
    public final void onProgress(String packageId, int percent) {
        if(packageId.equals(this.owner.currentSoftId)){
            this.owner.progressView.setStateText(R.string.down_state_1);
            if (!GDApplication.isOemBuild()) {
                this.owner.progressView.setProgressDrawableRes(R.drawable.progressbar_mini_downloading);
            }
            this.owner.progressView.setStateColor(R.color.downloading);
            // The percent goes to the bar and to the listener as received, with no clamping.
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
                this.owner.progressView.setProgressDrawableRes(R.drawable.progressbar_mini_installing);
            }
        }
        return;
    }

    @Override
    public final void onDownloadFinished(String packageId, int resultCode) {
        if (packageId.equals(this.owner.currentSoftId)) {
            // resultCode 0 is success. Only the text changes, the listener hears of it, and
            // currentSoftId is kept so the install events that follow still match.
            if (resultCode == 0) {
                this.owner.progressView.setStateText(R.string.down_state_2);
                if (this.listener != null) {
                    this.listener.onDownloadFinished(packageId, resultCode);
                }
            } else {
                this.owner.progressView.setStateText(R.string.down_state_3);
                this.owner.progressView.setStateColor(R.color.download_fail);
                // On failure the fail drawable is set for every build, and the download state and
                // currentSoftId are cleared before any callback runs.
                this.owner.progressView.setProgressDrawableRes(R.drawable.progressbar_mini_fail);
                this.owner.progressView.hideStateIcon();
                this.owner.progressView.resetState();
                DiagnoseManager.resetDownloadState(this.owner);
                this.owner.currentSoftId = "";
                // Exactly one of the two callbacks gets the failure: the listener when
                // useSecondaryListener is false, and otherwise secondaryListener.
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
                this.owner.progressView.setProgressDrawableRes(R.drawable.progressbar_mini_installing);
            }
            this.owner.progressView.setProgress(percent);
            // Install progress always goes to the primary listener, even when useSecondaryListener
            // is set.
            if (this.listener != null) {
                this.listener.onInstallProgress(packageId, percent);
            }
        }
    }

    @Override
    public final void onInstallFinished(String packageId, int resultCode) {
        if (packageId.equals(this.owner.currentSoftId)) {
            // State is cleared first, whatever the resultCode, so the view updates below finish
            // this package.
            DiagnoseManager.resetDownloadState(this.owner);
            this.owner.currentSoftId = "";
            this.owner.progressView.hideStateIcon();
            if (resultCode == 0) {
                // The "softs_added" broadcast is sent only on success and only with a non-null
                // context.
                if (this.owner.context != null) {
                    Intent update_sps_intent = new Intent("softs_added");
                    this.owner.context.sendBroadcast(update_sps_intent);
                }
                this.owner.progressView.setStateText(R.string.down_state_4);
                this.owner.progressView.setStateColor(R.color.install_success);
                if (GDApplication.isOemBuild()) {
                    this.owner.progressView.setProgressDrawableRes(R.drawable.progressbar_mini_matco);
                }else {
                    this.owner.progressView.setProgressDrawableRes(R.drawable.progressbar_mini);
                }
            } else {
                this.owner.progressView.setStateText(R.string.down_state_5);
                this.owner.progressView.setStateColor(R.color.download_fail);
                this.owner.progressView.setProgressDrawableRes(R.drawable.progressbar_mini_fail);
            }
            // resetState runs for both outcomes. Then one callback is chosen, as for download
            // failures.
            this.owner.progressView.resetState();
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
