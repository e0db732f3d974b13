/*
 * Holds the sub-pack list of a serial number's vehicle softs as one answer object; each
 * DivisionSoftItem carries its own parent package id.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import java.util.List;

/**
 * The divisions (sub-packs) of the vehicle softs of a serial number.
 */
public class DiagSubPackResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set, so a caller must check it before walking it.
     */
    private List<DivisionSoftItem> diagSoftSubPackList;

    public List<DivisionSoftItem> getDiagSoftSubPackList() {
        return diagSoftSubPackList;
    }

    public void setDiagSoftSubPackList(List<DivisionSoftItem> diagSoftSubPackList) {
        this.diagSoftSubPackList = diagSoftSubPackList;
    }
}
