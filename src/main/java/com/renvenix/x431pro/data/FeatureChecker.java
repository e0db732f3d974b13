package com.renvenix.x431pro.data;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;

/**
 * Whether a feature of the diagnosis may be offered: the setting "feature_" + its number, on
 * unless switched off (feature 1 is the choice among several software ids).
 */
public final class FeatureChecker {
	private FeatureChecker() {
	}

	public static boolean isAllowed(Context context, int feature) {
		return PreferenceHelper.getInstance(context).getBoolean("feature_" + feature, true);
	}
}
