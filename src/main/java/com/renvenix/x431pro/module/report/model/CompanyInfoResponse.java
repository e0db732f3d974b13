package com.renvenix.x431pro.module.report.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The print information the cloud keeps for a serial number.
 */
public class CompanyInfoResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private CompanyInfo data;

    public CompanyInfo getData() {
        return data;
    }

    public void setData(CompanyInfo data) {
        this.data = data;
    }
}
