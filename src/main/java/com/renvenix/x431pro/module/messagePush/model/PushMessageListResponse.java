package com.renvenix.x431pro.module.messagePush.model;

import com.renvenix.x431pro.module.message.model.SysAppMessageResponse;

/**
 * The answer of queryAppMessagePushs: the app's published messages.
 */
public class PushMessageListResponse extends SysAppMessageResponse {
    private static final long serialVersionUID = 1L;
}
