package com.renvenix.x431pro.module.license.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * Reply of the access-code request: the account (cc) and password the device signs in with.
 */
public class AccessCodeResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private String cc;
    private String password;

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
