/*
 * Holds the list of published app messages and takes success from the base response code alone.
 * The latest-message and message-list responses extend it without changes.
 */
package com.renvenix.x431pro.module.message.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The published messages of the app (code 0 is success).
 */
public class SysAppMessageResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;
    private List<SysAppMessageDto> sysAppMessageDtoList;

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public List<SysAppMessageDto> getSysAppMessageDtoList() {
        return sysAppMessageDtoList;
    }
}
