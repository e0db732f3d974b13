/*
 * Carries the notes of one version as a list of SyncUpdateInfo entries; the list stays null until
 * set, so both an empty list and a missing one must be handled.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import java.util.List;

/**
 * The release notes of one version of a soft.
 */
public class SyncUpdateResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private List<SyncUpdateInfo> cntSynUpdateInfoDTO;

    public List<SyncUpdateInfo> getCntSynUpdateInfoDTO() {
        return cntSynUpdateInfoDTO;
    }

    public void setCntSynUpdateInfoDTO(List<SyncUpdateInfo> cntSynUpdateInfoDTO) {
        this.cntSynUpdateInfoDTO = cntSynUpdateInfoDTO;
    }
}
