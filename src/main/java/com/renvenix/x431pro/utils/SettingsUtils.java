package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;

/** Settings of the data screens. */
public final class SettingsUtils {
	/** Data-stream values show two decimals unless set otherwise. */
	private static final int DEFAULT_DECIMAL_DIGITS = 2;

	private SettingsUtils() {
	}

	/** The number of decimals shown for data-stream values (setting "decimal_digits"). */
	public static int getDecimalDigits(Context context) {
		return PreferenceHelper.getInstance(context).getInt("decimal_digits", DEFAULT_DECIMAL_DIGITS);
	}
}
