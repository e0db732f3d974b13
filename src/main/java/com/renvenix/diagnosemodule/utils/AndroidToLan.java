package com.renvenix.diagnosemodule.utils;

/**
 * Turns an Android language code (upper case) into the language code the vehicle packages use
 * in their names and INI files.
 */
public class AndroidToLan {

	public static String toLan(String androidLanguage) {
		if (androidLanguage == null || androidLanguage.length() == 0) {
			return "EN";
		}
		String lan = androidLanguage.toUpperCase();
		if (lan.startsWith("ZH")) {
			return lan.contains("TW") || lan.contains("HK") ? "HK" : "CN";
		}
		if (lan.equals("JA")) {
			return "JP";
		}
		if (lan.equals("KO")) {
			return "KR";
		}
		if (lan.equals("IW") || lan.equals("HE")) {
			return "IL";
		}
		if (lan.equals("CS")) {
			return "CZ";
		}
		if (lan.equals("SV")) {
			return "SE";
		}
		if (lan.equals("DA")) {
			return "DK";
		}
		return lan;
	}
}
