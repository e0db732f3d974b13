package com.renvenix.golo3.http;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;

/**
 * Holds the one xUtils HttpUtils of the app, for the clients that send through it.
 */
public final class HttpUtilsProvider {
    private static HttpUtilsProvider instance;
    public final HttpUtils httpUtils = new HttpUtils();

    private HttpUtilsProvider() {
    }

    public static synchronized HttpUtilsProvider getInstance(Context context) {
        if (instance == null) {
            instance = new HttpUtilsProvider();
        }
        return instance;
    }
}
