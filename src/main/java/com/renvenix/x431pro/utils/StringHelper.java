package com.renvenix.x431pro.utils;

/** The empty-text check under the name the rename dialog uses; StringUtils does the work. */
public final class StringHelper {
	private StringHelper() {
	}

	public static boolean isEmpty(String s) {
		return StringUtils.isEmpty(s);
	}
}
