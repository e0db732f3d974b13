/*
 * Wraps one BeimaiResult in a BaseResponse. toString embeds BeimaiResult's own toString, so an
 * unset result prints as YearidResponse{beimaiResult=null}.
 */
package com.renvenix.x431pro.activity.fittingsearch.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class YearidResponse extends BaseResponse {
    private BeimaiResult beimaiResult;

    public BeimaiResult getBeimaiResult() {
        return beimaiResult;
    }

    public void setBeimaiResult(BeimaiResult beimaiResult) {
        this.beimaiResult = beimaiResult;
    }

    @Override
    public String toString() {
        return "YearidResponse{" +
                "beimaiResult=" + beimaiResult +
                '}';
    }
}
