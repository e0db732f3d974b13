package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for xUtils 2's RequestParams: the form fields of a request's body, in order.
 */
public class RequestParams {
    private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }
}
