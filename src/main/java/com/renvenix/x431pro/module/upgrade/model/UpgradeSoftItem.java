/*
 * Stands for one package row of the upgrade list. Server fields (ids, version, times, size, url)
 * sit next to list state (state, progress, checked, must, expired, expansion) and, for a parent of
 * divisions, a list of DivisionSoftItem. Identity rests on softPackageID alone, so equals and
 * hashCode ignore version and state. clone gives a copy whose division list can be changed without
 * touching the original's. The same class serves as the soft entry of PadSoftListResponse,
 * SoftMaxVersionResponse and the open-diag answers.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One package of the upgrade list (app, firmware, vehicle soft, division parent, system update):
 * the server's latest version and what is installed, with the list's check/expiry state.
 */
public class UpgradeSoftItem extends BaseEntity implements Cloneable {
    private static final long serialVersionUID = 1L;

    private String softId;
    private String softPackageID;
    private String softName;
    private String versionNo;
    private String versionDetailId;
    private String softUpdateTime;
    private String freeUseEndTime;
    private String serverCurrentTime;
    private String maxOldVersion;
    private String lanId;
    private long fileSize;
    private String fileName;
    private String url;
    /** 1 app, 2 firmware, 3 vehicle soft, 4 division, 5 system update. */
    private int type;
    /**
     * Boxed and starting at 0; setState(null) is accepted, so a caller unboxing getState() must
     * allow for null.
     */
    private Integer state = 0;
    private int progress;
    private boolean checked;
    private boolean must;
    private boolean expired;
    private boolean expansion;
    private String remarks;
    private String dfFlg;
    private String ranking;
    private String diagVehicleType;
    private String softApplicableArea;
    /**
     * A separate flag, not derived from carDivisionSoftDtoList, so it can be true while the list
     * is empty, or false while the list holds items.
     */
    private boolean haveDivisions;
    /**
     * Starts as an empty list, so divisions can be added to a new item without a check; the setter
     * still accepts null, which is why clone tests for it.
     */
    private List<DivisionSoftItem> carDivisionSoftDtoList = new ArrayList<DivisionSoftItem>();

    public String getSoftId() {
        return softId;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftPackageID() {
        return softPackageID;
    }

    public void setSoftPackageID(String softPackageID) {
        this.softPackageID = softPackageID;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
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

    public String getFreeUseEndTime() {
        return freeUseEndTime;
    }

    public void setFreeUseEndTime(String freeUseEndTime) {
        this.freeUseEndTime = freeUseEndTime;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public String getMaxOldVersion() {
        return maxOldVersion;
    }

    public void setMaxOldVersion(String maxOldVersion) {
        this.maxOldVersion = maxOldVersion;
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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

    public boolean getExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isExpansion() {
        return expansion;
    }

    public void setExpansion(boolean expansion) {
        this.expansion = expansion;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDfFlg() {
        return dfFlg;
    }

    public void setDfFlg(String dfFlg) {
        this.dfFlg = dfFlg;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getDiagVehicleType() {
        return diagVehicleType;
    }

    public void setDiagVehicleType(String diagVehicleType) {
        this.diagVehicleType = diagVehicleType;
    }

    public String getSoftApplicableArea() {
        return softApplicableArea;
    }

    public void setSoftApplicableArea(String softApplicableArea) {
        this.softApplicableArea = softApplicableArea;
    }

    public boolean isHaveDivisions() {
        return haveDivisions;
    }

    public void setHaveDivisions(boolean haveDivisions) {
        this.haveDivisions = haveDivisions;
    }

    public List<DivisionSoftItem> getCarDivisionSoftDtoList() {
        return carDivisionSoftDtoList;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show here too.
     */
    public void setCarDivisionSoftDtoList(List<DivisionSoftItem> carDivisionSoftDtoList) {
        this.carDivisionSoftDtoList = carDivisionSoftDtoList;
    }

    /** A copy with its own division list (the divisions themselves are shared). */
    @Override
    public UpgradeSoftItem clone() {
        try {
            // Copies every field as it is; strings and the boxed state are shared as immutable
            // values, and the list reference stays shared until the next step replaces it.
            UpgradeSoftItem copy = (UpgradeSoftItem) super.clone();
            if (carDivisionSoftDtoList != null) {
                // A new list holding the same DivisionSoftItem objects. Adding or removing a
                // division on the copy leaves the original's list alone, but calling
                // setChecked(true) on copy.getCarDivisionSoftDtoList().get(0) also checks the
                // original's first division.
                copy.carDivisionSoftDtoList = new ArrayList<DivisionSoftItem>(carDivisionSoftDtoList);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // This cannot be reached, because the class implements Cloneable; wrapping the
            // exception as an error spares callers a checked exception.
            throw new AssertionError(e);
        }
    }

    /** One package is listed once: items are equal when their package ids are. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets subclasses compare equal, and a null argument gives false.
        if (!(o instanceof UpgradeSoftItem)) {
            return false;
        }
        String other = ((UpgradeSoftItem) o).softPackageID;
        // Null-safe: two items whose ids are both null are equal. For example, items with id "A"
        // at versions 1.0 and 2.0 are equal, so a HashSet keeps only the first one added, and
        // list.contains finds either.
        return softPackageID == null ? other == null : softPackageID.equals(other);
    }

    @Override
    public int hashCode() {
        // Matches equals, with a null id hashing to 0; changing softPackageID while the item sits
        // in a HashSet or is a HashMap key strands it under its old hash, so set the id before
        // inserting it.
        return softPackageID == null ? 0 : softPackageID.hashCode();
    }
}
