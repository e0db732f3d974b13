/*
 * Maps the app's language code from ThemeUtils to a display name through one static map shared
 * across the process.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.HashMap;
import java.util.Map;

public final class LocaleOverrides {
	private static Map<String, String> overrides = new HashMap<String, String>();

	public static String getDisplayName(Context context) {
		String locale = ThemeUtils.getLanguage(context);
		String displayName = overrides.get(locale);
		// Falls back to the language code when no override is stored or the stored one is empty.
		return TextUtils.isEmpty(displayName) ? locale : displayName;
	}

	public static String putOverride(String locale, String otherNmae) {
		// Returns the override this replaces, or null if there was none.
		return overrides.put(locale, otherNmae);
	}
}
