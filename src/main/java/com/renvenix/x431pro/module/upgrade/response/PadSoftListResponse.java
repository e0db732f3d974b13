/*
 * Holds the open-diag answer with its own status and message instead of BaseResponse's.
 * SoftListResponse and PublicSoftListResponse extend it to carry the raw lists the app turns into
 * x431PadSoftList.
 */
package com.renvenix.x431pro.module.upgrade.response;

import com.renvenix.x431pro.module.base.BaseEntity;
import com.renvenix.x431pro.module.upgrade.model.UpgradeSoftItem;
import java.util.List;

/**
 * A soft list answer of the open-diag (subscription) service: status 0 is success.
 */
public class PadSoftListResponse extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * An int that stays 0 when unset, the same value as success, so an answer that leaves it out
     * reads as a success.
     */
    private int status;
    private String message;
    private List<UpgradeSoftItem> x431PadSoftList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<UpgradeSoftItem> getX431PadSoftList() {
        return x431PadSoftList;
    }

    public void setX431PadSoftList(List<UpgradeSoftItem> x431PadSoftList) {
        this.x431PadSoftList = x431PadSoftList;
    }
}
