package com.renvenix.x431pro.module.upgrade.response;

import java.util.List;

/**
 * The available vehicle softs of the open-diag (subscription) service; the app turns them into x431PadSoftList.
 */
public class SoftListResponse extends PadSoftListResponse {
    private static final long serialVersionUID = 1L;
    private List<SoftVersionInfo> availableSoftVersions;

    public List<SoftVersionInfo> getAvailableSoftVersions() {
        return availableSoftVersions;
    }

    public void setAvailableSoftVersions(List<SoftVersionInfo> availableSoftVersions) {
        this.availableSoftVersions = availableSoftVersions;
    }
}
