package com.renvenix.x431pro.utils;

import android.content.Context;

/**
 * Whether the main screen is in front (set by the home screen on resume and pause).
 */
public final class ForegroundState {
	private static volatile boolean foreground;

	private ForegroundState() {
	}

	public static void setForeground(Context context, boolean isForeground) {
		foreground = isForeground;
	}

	public static boolean isForeground() {
		return foreground;
	}
}
