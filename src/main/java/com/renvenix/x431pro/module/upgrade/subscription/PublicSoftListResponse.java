package com.renvenix.x431pro.module.upgrade.subscription;

import com.renvenix.x431pro.module.upgrade.response.SoftListResponse;
import java.util.List;

/**
 * The public (app and firmware) softs of the subscription service; the app turns them into x431PadSoftList.
 */
public class PublicSoftListResponse extends SoftListResponse {
    private static final long serialVersionUID = 1L;
    private List<SoftDetail> publicSoftList;

    public List<SoftDetail> getPublicSoftList() {
        return publicSoftList;
    }

    public void setPublicSoftList(List<SoftDetail> publicSoftList) {
        this.publicSoftList = publicSoftList;
    }
}
