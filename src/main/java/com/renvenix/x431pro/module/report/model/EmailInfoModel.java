/*
 * Adds no network logic of its own and inherits all of it from ReportAction. Both methods return
 * the cloud's reply synchronously and let HttpException reach the caller.
 */
package com.renvenix.x431pro.module.report.model;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.report.action.ReportAction;

/**
 * The workshop information of the report dialogs under the names InstitutionsInfoDialog calls:
 * the print information of ReportAction.
 */
public class EmailInfoModel extends ReportAction {

    public EmailInfoModel(Context context) {
        super(context);
    }

    /**
     * Passes the six arguments to savePrintInfo in the same order, so swapping two parameters here
     * would store them under the wrong fields.
     */
    public BaseResponse submitCompanyInfo(String serialNo, String name, String address, String phone, String email,
                                          String zipcode) throws HttpException {
        return savePrintInfo(serialNo, name, address, phone, email, zipcode);
    }

    /**
     * serialNo chooses which record comes back.
     */
    public CompanyInfoResponse getCompanyInfo(String serialNo) throws HttpException {
        return getPrintInfo(serialNo);
    }
}
