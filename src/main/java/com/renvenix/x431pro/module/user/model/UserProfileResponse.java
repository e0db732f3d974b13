package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The cloud's answer to a user look-up.
 */
public class UserProfileResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private UserProfile data;

    public UserProfile getData() {
        return data;
    }
}
