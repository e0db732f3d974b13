package com.renvenix.x431pro.module.config;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;

/**
 * Addresses of the cloud's services: each service key stands under the cloud base address, which
 * is the setting KEY_CLOUD_BASE_URL (e.g. http://127.0.0.1:port of the local stand-in).
 */
public final class ConfigManager {
    public static final String KEY_CLOUD_BASE_URL = "cloud_base_url";
    private static ConfigManager instance;
    private final Context context;

    private ConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    public String getBaseUrl() {
        String base = PreferenceHelper.getInstance(context).getString(KEY_CLOUD_BASE_URL, "");
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** The address of the service named by key; fails while no cloud address is set. */
    public String getUrlByKey(String key) throws HttpException {
        String base = getBaseUrl();
        if (base.length() == 0) {
            throw new HttpException("no cloud address set for " + key, 0);
        }
        return base + "/" + key;
    }

    /** A configured value: the setting stored under the key, or else the service address of the key. */
    public String getValue(String key) throws HttpException {
        String value = PreferenceHelper.getInstance(context).getString(key, "");
        return value.length() > 0 ? value : getUrlByKey(key);
    }
}
