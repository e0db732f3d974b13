/*
 * Parses JSON into an instance of the given class with one shared static Gson. fromJson is static,
 * so the lazily made singleton from getInstance holds no state.
 */
package com.renvenix.common.core.json;

import com.google.gson.Gson;

/**
 * JSON text to beans and back, through one Gson.
 */
public final class JsonHelper {
    private static JsonHelper instance;
    private static final Gson gson = new Gson();

    private JsonHelper() {
    }

    public static synchronized JsonHelper getInstance() {
        if (instance == null) {
            instance = new JsonHelper();
        }
        return instance;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
