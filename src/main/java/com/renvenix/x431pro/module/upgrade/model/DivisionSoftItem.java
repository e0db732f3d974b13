/*
 * Holds one sub-pack entry as a plain mutable bean with no logic of its own. It appears both in
 * DiagSubPackResponse and in UpgradeSoftItem's division list. UpgradeSoftItem.clone copies that
 * list but not these items, so a change made on one item shows through every copy of the parent.
 * Its download fields (fileName, fileSize, url, type, progress, state) match the same-named fields
 * of UpgradeSoftItem.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * One division (sub-pack) of a vehicle soft: its parent package id, its sub-pack key, the latest
 * version on the server (vNum, without "V") and what is installed.
 */
public class DivisionSoftItem extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private String softPackageId;
    private String softSubPackKey;
    private String spfNameDesc;
    private String vNum;
    private String spfId;
    private String dfFlg;
    /**
     * Boxed and starting at 0, so a fresh item reads as 0, but setState(null) is accepted and a
     * caller unboxing getState() would then get a NullPointerException.
     */
    private Integer state = 0;
    private String maxOldVersion;
    private String fileName;
    /**
     * A long, so sizes past 2,147,483,647 bytes, the int limit, still fit.
     */
    private long fileSize;
    private int progress;
    private int type;
    private String url;
    private boolean checked;
    private boolean must;

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    public String getSoftSubPackKey() {
        return softSubPackKey;
    }

    public void setSoftSubPackKey(String softSubPackKey) {
        this.softSubPackKey = softSubPackKey;
    }

    public String getSpfNameDesc() {
        return spfNameDesc;
    }

    public void setSpfNameDesc(String spfNameDesc) {
        this.spfNameDesc = spfNameDesc;
    }

    /**
     * The lower-case v after get keeps the pair tied to the field under JavaBeans naming: getvNum
     * gives the property vNum, while getVNum would give VNum, since two leading capitals are kept
     * as they are.
     */
    public String getvNum() {
        return vNum;
    }

    public void setvNum(String vNum) {
        this.vNum = vNum;
    }

    public String getSpfId() {
        return spfId;
    }

    public void setSpfId(String spfId) {
        this.spfId = spfId;
    }

    public String getDfFlg() {
        return dfFlg;
    }

    public void setDfFlg(String dfFlg) {
        this.dfFlg = dfFlg;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getMaxOldVersion() {
        return maxOldVersion;
    }

    public void setMaxOldVersion(String maxOldVersion) {
        this.maxOldVersion = maxOldVersion;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }
}
