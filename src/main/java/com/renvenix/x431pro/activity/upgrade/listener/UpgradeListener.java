package com.renvenix.x431pro.activity.upgrade.listener;

/**
 * Events of one soft's download and install (SoftDownloadManager), by package id. Results are 0 on
 * success.
 */
public interface UpgradeListener {
    void onStart(String packageId);

    void onProgress(String packageId, int percent);

    void onDownloadFinished(String packageId, int resultCode);

    void onInstallStart(String packageId);

    void onInstallProgress(String packageId, int percent);

    void onInstallFinished(String packageId, int resultCode);
}
