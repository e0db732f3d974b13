package com.renvenix.x431pro.module.messagePush.model;

import com.renvenix.x431pro.module.message.model.SysAppMessageResponse;

/**
 * The answer of getTheNewsAppMsgPush: the latest published messages.
 */
public class LatestPushMessageResponse extends SysAppMessageResponse {
    private static final long serialVersionUID = 1L;
}
