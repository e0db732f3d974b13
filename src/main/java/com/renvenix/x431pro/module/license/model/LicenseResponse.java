package com.renvenix.x431pro.module.license.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Reply of the licence request: the licence of the serial number, null when none is granted.
 */
public class LicenseResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private String license;

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }
}
