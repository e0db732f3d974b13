package com.renvenix.x431pro.utils;

/** The password check under the name the password screen uses; StringUtils does the work. */
public final class StringUtil {
	private StringUtil() {
	}

	public static boolean isValidPassword(String s) {
		return StringUtils.isPasswordValid(s);
	}
}
