/*
 * Public-field holder extending BaseResponse with VIN lookup values; saveMoney starts at -1 rather
 * than 0 and stays there unless something assigns it.
 */
package com.renvenix.x431pro.activity.fittingsearch.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public final class VinYearidRequest extends BaseResponse {
    public String code;
    public List<String> yearid;
    public String info;
    public String vin;
    public String memo;
    public String ret;
    public double saveMoney = -1;
}
