/*
 * Carries the figures of one download, keyed by downloadId, which DownloadItem also holds to tie a
 * queue entry to its log row; the bean only stores the values and checks none of them.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * What one download took, as reported to the cloud.
 */
public class DownloadLogInfo extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String downloadId;
    /**
     * A primitive, so it reads 0 when never set.
     */
    private int state;
    /**
     * An int, so a long size must be narrowed before it is set here; for example, 3,000,000,000
     * cast to int becomes -1,294,967,296.
     */
    private int downloadedSize;
    private int downloadDuration;
    private String currentNetworkSpeed;
    private String currentConfigArea;

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(int downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public int getDownloadDuration() {
        return downloadDuration;
    }

    public void setDownloadDuration(int downloadDuration) {
        this.downloadDuration = downloadDuration;
    }

    public String getCurrentNetworkSpeed() {
        return currentNetworkSpeed;
    }

    public void setCurrentNetworkSpeed(String currentNetworkSpeed) {
        this.currentNetworkSpeed = currentNetworkSpeed;
    }

    public String getCurrentConfigArea() {
        return currentConfigArea;
    }

    public void setCurrentConfigArea(String currentConfigArea) {
        this.currentConfigArea = currentConfigArea;
    }
}
