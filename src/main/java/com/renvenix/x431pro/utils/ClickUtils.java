package com.renvenix.x431pro.utils;

import android.view.View;

/** The repeated-click check under the name the page buttons use; ThemeUtils does the work. */
public final class ClickUtils {
	private ClickUtils() {
	}

	public static boolean isFastClick(View view) {
		return ThemeUtils.isFastClick();
	}
}
