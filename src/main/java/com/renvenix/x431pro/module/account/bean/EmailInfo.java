package com.renvenix.x431pro.module.account.bean;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * The e-mail address of the signed-in user and whether it is bound (1) or not (0).
 */
public class EmailInfo extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String email;
    private int is_bind_email;

    public String getEmail() {
        return email;
    }

    public int getIs_bind_email() {
        return is_bind_email;
    }
}
