/*
 * Wraps the single latest-version record of one package; the detail is null until set, so a caller
 * must check it before reading the id, version or size from it.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The latest version of one single package (tool apps, system update files).
 */
public class LatestSoftResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private PublicSoftLatestVersionDetail publicSoftLatestVersionDetail;

    public PublicSoftLatestVersionDetail getPublicSoftLatestVersionDetail() {
        return publicSoftLatestVersionDetail;
    }

    public void setPublicSoftLatestVersionDetail(PublicSoftLatestVersionDetail publicSoftLatestVersionDetail) {
        this.publicSoftLatestVersionDetail = publicSoftLatestVersionDetail;
    }
}
