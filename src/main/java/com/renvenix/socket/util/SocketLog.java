package com.renvenix.socket.util;

import android.util.Log;

/**
 * Log output of the socket layer, tagged with the controller's tag.
 */
public final class SocketLog {
	public static boolean enabled = true;

	private SocketLog() {
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
