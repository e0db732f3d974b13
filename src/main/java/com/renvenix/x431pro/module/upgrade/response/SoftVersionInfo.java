/*
 * One entry of SoftListResponse's availableSoftVersions, a plain bean with no checks; the app
 * turns these into UpgradeSoftItem entries, whose field names (versionNo, freeUseEndTime) differ
 * from latestVersion or endTime here, so any copy must name each field.
 */
package com.renvenix.x431pro.module.upgrade.response;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * One available vehicle soft of the open-diag service.
 */
public class SoftVersionInfo extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String softId;
    private String softName;
    private String softNameDesc;
    private String latestVersion;
    /**
     * Same name as UpgradeSoftItem.versionDetailId, the id a download is requested by.
     */
    private String versionDetailId;
    /**
     * Both times stay as text with no format enforced here; parse them before comparing them.
     */
    private String publishTime;
    private String endTime;

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftNameDesc() {
        return softNameDesc;
    }

    public void setSoftNameDesc(String softNameDesc) {
        this.softNameDesc = softNameDesc;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
