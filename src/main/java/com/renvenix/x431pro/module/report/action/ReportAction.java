package com.renvenix.x431pro.module.report.action;

import android.content.Context;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.ParamMap;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431pro.module.base.BaseApiClient;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.report.model.CompanyInfoResponse;
import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;
import com.renvenix.x431pro.module.report.model.UploadReportResponse;

/**
 * The report services of the cloud: the upload of a diagnosis report (done by ReportUploader:
 * through the service address, or posted as JSON in the overseas build) and the workshop
 * information the reports print.
 */
public class ReportAction extends BaseApiClient {
    static final String SAVE_PRINT_INFO = "savePrintInfo";
    static final String GET_PRINT_INFO = "getPrintInfo";

    private final ReportUploader uploader;

    public ReportAction(Context context) {
        super(context);
        uploader = new ReportUploader(context);
    }

    /** Uploads a report through the report service; code 0 when the cloud took it. */
    public UploadReportResponse uploadReport(UpLoadReportInfo report) throws RequestException {
        return uploader.fetchReport(report);
    }

    /** Posts a report as JSON (overseas build); the answer is "1" when it was taken. */
    public static String postReport(UpLoadReportInfo report) throws RequestException {
        return ReportUploader.uploadReport(report);
    }

    /** Keeps the workshop information of a serial number in the cloud. */
    public BaseResponse savePrintInfo(String serialNo, String name, String address, String phone, String email,
                                      String zipcode) throws HttpException {
        ParamMap map = getDefaultParams();
        map.put("serial_number", serialNo);
        map.put("company_fullname", name);
        map.put("company_address", address);
        map.put("telephone", phone);
        map.put("email", email);
        map.put("zipcode", zipcode);
        return parseJson(httpManager.post(getServiceUrl(SAVE_PRINT_INFO), signParams(map)), BaseResponse.class);
    }

    /** The workshop information the cloud keeps for a serial number. */
    public CompanyInfoResponse getPrintInfo(String serialNo) throws HttpException {
        ParamMap map = getDefaultParams();
        map.put("serial_number", serialNo);
        return parseJson(httpManager.get(getServiceUrl(GET_PRINT_INFO), signParams(map)), CompanyInfoResponse.class);
    }
}
