/*
 * Maps a country code, matched case-insensitively, to a charset name; any other code falls back to
 * windows-1252.
 */
package com.renvenix.x431pro.utils.encoding;

/** The text encoding the diagnostic software uses in a country's files. */
public final class CharsetHelper {
	private CharsetHelper() {
	}

	public static String getCharsetName(String country) {
		if ("CN".equalsIgnoreCase(country)) {
			return "GBK";
		}
		if ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country)) {
			return "BIG5";
		}
		if ("JP".equalsIgnoreCase(country)) {
			return "Shift_JIS";
		}
		if ("KR".equalsIgnoreCase(country)) {
			return "EUC-KR";
		}
		if ("RU".equalsIgnoreCase(country)) {
			return "windows-1251";
		}
		// A null country also lands here, since equalsIgnoreCase(null) returns false.
		return "windows-1252";
	}
}
