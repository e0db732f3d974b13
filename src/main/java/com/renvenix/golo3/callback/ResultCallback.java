package com.renvenix.golo3.callback;

/**
 * The answer of a call: its code and its data.
 */
public interface ResultCallback {
    void onResult(int code, Object result);
}
