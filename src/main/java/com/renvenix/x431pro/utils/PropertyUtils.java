package com.renvenix.x431pro.utils;

import android.content.Context;

/** A value of the product configuration under the name the ecology pages use; ConfigUtils reads it. */
public final class PropertyUtils {
	private PropertyUtils() {
	}

	public static String getValue(Context context, String key) {
		return ConfigUtils.getValue(context, key);
	}
}
