package com.renvenix.x431pro.logic;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.ThemeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The configuration the diagnosis service is given before a diagnosis (message 20): JSON with the
 * mode (remote for a remote session, local otherwise), the serial number and the language.
 */
public final class RemoteConfigHelper {
	private static String serialNo = "";
	private static String language = "";

	private RemoteConfigHelper() {
	}

	/** Reads the current serial number and diagnosis language. */
	public static synchronized void prepare() {
		serialNo = ThemeUtils.getSerialNo(GDApplication.getAppContext());
		language = ThemeUtils.getDiagnoseLanguage();
	}

	public static String getRemoteConfig() {
		return build("remote");
	}

	public static String getLocalConfig() {
		return build("local");
	}

	private static synchronized String build(String mode) {
		try {
			return new JSONObject().put("mode", mode).put("serialNo", serialNo).put("language", language).toString();
		} catch (JSONException e) {
			return "{}";
		}
	}
}
