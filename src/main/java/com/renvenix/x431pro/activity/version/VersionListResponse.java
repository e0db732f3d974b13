/*
 * Response wrapper whose data field holds a list of VersionInfo entries, which is read and set
 * only as a whole.
 */
package com.renvenix.x431pro.activity.version;

import java.util.List;

import com.renvenix.x431pro.module.base.BaseResponse;

public class VersionListResponse extends BaseResponse {

    private List<VersionInfo> data;

    public List<VersionInfo> getData() {
        return data;
    }

    public void setData(List<VersionInfo> data) {
        this.data = data;
    }
}
