/*
 * Returned by DownloadReporter.getSoftMaxVersion, which asks by serial number and package id; the
 * newest version is held as an UpgradeSoftItem and is null until set.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The newest version of one vehicle soft.
 */
public class SoftMaxVersionResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private UpgradeSoftItem softMaxVersionByName;

    public UpgradeSoftItem getSoftMaxVersionByName() {
        return softMaxVersionByName;
    }

    public void setSoftMaxVersionByName(UpgradeSoftItem softMaxVersionByName) {
        this.softMaxVersionByName = softMaxVersionByName;
    }
}
