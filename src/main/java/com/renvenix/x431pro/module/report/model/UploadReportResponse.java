package com.renvenix.x431pro.module.report.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The cloud's answer to a report upload: code 0 when the report was taken.
 */
public class UploadReportResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
}
