package com.renvenix.x431pro.utils;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;

/** The app's settings without a context at hand; PreferenceHelper does the work. */
public final class PreferenceUtils {
	private PreferenceUtils() {
	}

	public static void putLong(String key, long value) {
		PreferenceHelper.getInstance(GDApplication.getAppContext()).putLong(key, value);
	}
}
