package com.renvenix.x431pro.utils;

/** The empty-text check under the name SplitPaneActivity uses; StringUtils does the work. */
public final class TextUtil {
	private TextUtil() {
	}

	public static boolean isEmpty(String s) {
		return StringUtils.isEmpty(s);
	}
}
