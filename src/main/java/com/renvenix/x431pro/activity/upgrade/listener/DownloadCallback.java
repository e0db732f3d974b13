package com.renvenix.x431pro.activity.upgrade.listener;

/**
 * A screen's hooks on a soft download (SoftDownloadManager): each hook does nothing unless the
 * screen overrides it. onStart() opens the whole run and onComplete() ends it; the per-package
 * events arrive through UpgradeListener, onDownloadResult/onUpdateResult repeat the two results.
 */
public abstract class DownloadCallback implements UpgradeListener {

    public void onStart() {
    }

    public void onDownloadStart(String packageId) {
    }

    public void onDownloadProgress(String packageId, int percent) {
    }

    public void onDownloadResult(String packageId, int resultCode) {
    }

    public void onUpdateResult(String packageId, int resultCode) {
    }

    public void onComplete() {
    }

    /** A download ended with a non-zero result (before onDownloadResult). */
    public void onDownloadFailed(String packageId, int resultCode) {
    }

    /** The user gave up waiting for the download (the wait dialog). */
    public void onCancel() {
    }

    public void onDownloadCancel(String packageId) {
    }

    public void onDownloadStatus(String packageId, int status) {
    }

    /** A record or log that goes with the download could not be uploaded. */
    public void onUploadFailed(String packageId, int resultCode) {
    }

    @Override
    public void onStart(String packageId) {
        onDownloadStart(packageId);
    }

    @Override
    public void onProgress(String packageId, int percent) {
        onDownloadProgress(packageId, percent);
    }

    @Override
    public void onDownloadFinished(String packageId, int resultCode) {
        if (resultCode != 0) {
            onDownloadFailed(packageId, resultCode);
        }
        onDownloadResult(packageId, resultCode);
    }

    @Override
    public void onInstallStart(String packageId) {
    }

    @Override
    public void onInstallProgress(String packageId, int percent) {
    }

    @Override
    public void onInstallFinished(String packageId, int resultCode) {
        onUpdateResult(packageId, resultCode);
    }
}
