package com.renvenix.x431pro.activity.help;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.activity.GDApplication;

/**
 * The help screens' settings (e.g. the question left open), kept with the app's settings.
 */
public final class HelpPreferences {
	private HelpPreferences() {
	}

	public static void putString(String key, String value) {
		PreferenceHelper.getInstance(GDApplication.getAppContext()).putString(key, value);
	}

	public static String getString(String key) {
		return PreferenceHelper.getInstance(GDApplication.getAppContext()).getString(key, "");
	}
}
