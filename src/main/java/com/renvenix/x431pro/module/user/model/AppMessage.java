package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * A message the cloud sent to the user's app.
 */
public class AppMessage extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String appMsgId;

    public String getAppMsgId() {
        return appMsgId;
    }
}
