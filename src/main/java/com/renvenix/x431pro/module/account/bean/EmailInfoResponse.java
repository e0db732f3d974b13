package com.renvenix.x431pro.module.account.bean;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The cloud's answer to the e-mail information request.
 */
public class EmailInfoResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private EmailInfo data;

    public EmailInfo getData() {
        return data;
    }
}
