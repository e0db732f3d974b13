package com.renvenix.x431pro.module.message.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * One message the maker published to the app: its id, title, text and publishing time.
 */
public class SysAppMessageDto extends BaseEntity {
    private static final long serialVersionUID = 1L;
    private String appMsgId;
    private String messageTitle;
    private String messageContent;
    private String publishTime;

    public String getAppMsgId() {
        return appMsgId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
