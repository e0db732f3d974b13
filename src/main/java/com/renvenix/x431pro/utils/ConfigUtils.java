package com.renvenix.x431pro.utils;

import android.content.Context;

/** A value of the product configuration (config.properties); NetworkUtils reads it. */
public final class ConfigUtils {
	private ConfigUtils() {
	}

	public static String getValue(Context context, String key) {
		return NetworkUtils.getConfigValue(context, key);
	}
}
