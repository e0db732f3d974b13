/*
 * Holds one version record of a single package as read inside LatestSoftResponse, a plain bean
 * without checks; pubVersionDetailId identifies the version and versionNo stays text.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * The latest version of one single package.
 */
public class PublicSoftLatestVersionDetail extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String pubVersionDetailId;
    private String softName;
    /**
     * Spelled with a capital ID, like UpgradeSoftItem.softPackageID, while DivisionSoftItem uses
     * softPackageId.
     */
    private String softPackageID;
    private String versionNo;
    private String lanId;
    /**
     * A long here, while SoftDetail carries its size as text, so values from the two sources must
     * be converted before they are compared.
     */
    private long fileSize;

    public String getPubVersionDetailId() {
        return pubVersionDetailId;
    }

    public void setPubVersionDetailId(String pubVersionDetailId) {
        this.pubVersionDetailId = pubVersionDetailId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftPackageID() {
        return softPackageID;
    }

    public void setSoftPackageID(String softPackageID) {
        this.softPackageID = softPackageID;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
