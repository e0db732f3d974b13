package com.renvenix.physics.utils;

import android.util.Log;

/**
 * Log of the vehicle-interface layer; d/log write only while isDebug is set.
 */
public class DebugLog {
	public static boolean isDebug = false;

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, msg);
		}
	}

	public static void log(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
