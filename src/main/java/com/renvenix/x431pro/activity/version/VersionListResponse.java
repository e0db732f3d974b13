package com.renvenix.x431pro.activity.version;

import java.util.List;

import com.renvenix.x431pro.module.base.BaseResponse;

public class VersionListResponse extends BaseResponse {

    /**
     * Holds the list payload. It stays null until setData is called.
     */
    private List<ExtraCarListProvider> data;

    public List<ExtraCarListProvider> getData() {
        return data;
    }

    public void setData(List<ExtraCarListProvider> data) {
        this.data = data;
    }
}
