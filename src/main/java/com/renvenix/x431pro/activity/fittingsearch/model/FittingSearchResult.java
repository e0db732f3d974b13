/*
 * Response model adding a list of FittingSearchItem entries and a message to BaseResponse.
 * toString renders it as Gson JSON, which by default also includes fields inherited from
 * BaseResponse and nests each item's fields.
 */
package com.renvenix.x431pro.activity.fittingsearch.model;

import com.renvenix.x431pro.module.base.BaseResponse;
import com.google.gson.Gson;

import java.util.List;

public class FittingSearchResult extends BaseResponse {
    private List<FittingSearchItem> data;
    private String msg;

    public List<FittingSearchItem> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(List<FittingSearchItem> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
