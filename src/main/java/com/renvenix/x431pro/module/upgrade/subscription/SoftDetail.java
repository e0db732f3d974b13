/*
 * One entry of PublicSoftListResponse's publicSoftList, a plain bean whose values all arrive as
 * text, including fileSize. The app turns these into UpgradeSoftItem entries, where the size is a
 * long, so the text must be parsed on the way.
 */
package com.renvenix.x431pro.module.upgrade.subscription;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * One public soft of the subscription service (its size comes as text).
 */
public class SoftDetail extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String softId;
    private String softName;
    private String softNameDesc;
    private String versionNo;
    private String versionDetailId;
    /**
     * Kept as text, as sent; no date format is checked here.
     */
    private String softUpdateTime;
    private String serverCurrentTime;
    private String lanId;
    /**
     * Text, not a number. Turning it into UpgradeSoftItem's long needs Long.parseLong, which
     * throws NumberFormatException on null, on empty text, or on text like "12.5", so that path
     * needs a fallback.
     */
    private String fileSize;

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

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public String getSoftUpdateTime() {
        return softUpdateTime;
    }

    public void setSoftUpdateTime(String softUpdateTime) {
        this.softUpdateTime = softUpdateTime;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
