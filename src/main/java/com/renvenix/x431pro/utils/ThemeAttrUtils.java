package com.renvenix.x431pro.utils;

import android.content.Context;

/**
 * The theme-attribute lookups under the name the remote screens use; ThemeUtils does the work.
 */
public final class ThemeAttrUtils {
	private ThemeAttrUtils() {
	}

	public static int getAttrResourceId(Context context, int attr) {
		return ThemeUtils.getAttrResId(context, attr);
	}

	public static int getAttrColor(Context context, int attr) {
		return ThemeUtils.getAttrColor(context, attr);
	}
}
