package com.renvenix.golo3.callback;

/**
 * The answer of a call: its code and its data.
 */
public interface ResultCallback<T> {
    void onResult(int code, T result);
}
