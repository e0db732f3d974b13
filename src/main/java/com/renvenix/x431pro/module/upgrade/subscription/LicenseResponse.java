package com.renvenix.x431pro.module.upgrade.subscription;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The subscription licence of a serial number; null when the service refuses.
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
