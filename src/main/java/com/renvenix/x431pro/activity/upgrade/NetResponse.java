package com.renvenix.x431pro.activity.upgrade;

import java.util.List;

/**
 * The JSON answer of the version-detail query (Gson): code 0 on success, message, and the
 * version detail ids.
 */
final class NetResponse {
    private int code;
    private String message;
    private List<String> data;

    int getCode() {
        return code;
    }

    String getMessage() {
        return message;
    }

    List<String> getData() {
        return data;
    }
}
