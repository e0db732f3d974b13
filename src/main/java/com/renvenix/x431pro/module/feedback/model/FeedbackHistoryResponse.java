package com.renvenix.x431pro.module.feedback.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.history.model.DiagLogHistoryInfo;

import java.util.List;

/**
 * The cloud's list of the feedback a serial number sent, newest first.
 */
public class FeedbackHistoryResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    private List<DiagLogHistoryInfo> data;

    public List<DiagLogHistoryInfo> getData() {
        return data;
    }
}
