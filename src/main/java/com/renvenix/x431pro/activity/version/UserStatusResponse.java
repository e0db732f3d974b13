/*
 * Response wrapper whose data field carries one UserStatusInfo, read and written only through
 * getData and setData.
 */
package com.renvenix.x431pro.activity.version;

import com.renvenix.x431pro.module.base.BaseResponse;

public class UserStatusResponse extends BaseResponse {

    private static final long serialVersionUID = 7737588270970982143L;

    private UserStatusInfo data;

    public UserStatusInfo getData() {
        return data;
    }

    public void setData(UserStatusInfo data) {
        this.data = data;
    }

}
