package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import java.util.List;

/**
 * A soft list answer (x431PadSoftList): the latest public or vehicle packages of a serial number,
 * or the versions of one soft it may install.
 */
public class PadSoftListResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private List<UpgradeSoftItem> x431PadSoftList;

    public List<UpgradeSoftItem> getX431PadSoftList() {
        return x431PadSoftList;
    }

    public void setX431PadSoftList(List<UpgradeSoftItem> x431PadSoftList) {
        this.x431PadSoftList = x431PadSoftList;
    }
}
