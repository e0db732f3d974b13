/*
 * Copies string pairs into xUtils body parameters, in the map's iteration order, so a ParamMap
 * keeps its put order.
 */
package com.renvenix.golo3.http;

import com.lidroid.xutils.http.RequestParams;

import java.util.Map;

/**
 * Turns the app's request parameters into xUtils form parameters.
 */
public final class RequestParamsUtils {

    private RequestParamsUtils() {
    }

    public static RequestParams toRequestParams(Map<String, String> params) {
        RequestParams requestParams = new RequestParams();
        // Null params give an empty RequestParams.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        return requestParams;
    }
}
