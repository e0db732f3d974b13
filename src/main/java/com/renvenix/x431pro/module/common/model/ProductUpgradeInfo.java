package com.renvenix.x431pro.module.common.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * A device's upgrade right: its serial number and the date its free upgrades end.
 */
public class ProductUpgradeInfo extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String serialNo;
    private String freeEndTime;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getFreeEndTime() {
        return freeEndTime;
    }

    public void setFreeEndTime(String freeEndTime) {
        this.freeEndTime = freeEndTime;
    }
}
