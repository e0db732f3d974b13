package com.renvenix.x431pro.utils;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.config.ConfigManager;

/**
 * A service address under its configuration key: the address the server configuration
 * (ConfigManager, pointed at by the base-URL setting) gives for the key, else the default.
 */
public class NamedUrl {
	public final String key;
	public final String defaultUrl;

	public NamedUrl(String key, String defaultUrl) {
		this.key = key;
		this.defaultUrl = defaultUrl;
	}

	public String getKey() {
		return key;
	}

	public String getUrl() {
		String url = null;
		try {
			url = ConfigManager.getInstance(GDApplication.getAppContext()).getUrlByKey(key);
		} catch (Exception e) {
			url = null;
		}
		return TextUtils.isEmpty(url) ? defaultUrl : url;
	}

	@Override
	public String toString() {
		return getUrl();
	}
}
