package com.renvenix.physics.utils;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;

public class LinkUtils {

	/** Whether the link-mode settings are switched off (pref "link_manager_disabled"). */
	public static boolean isLinkManagerDisabled(Context context) {
		return PreferenceHelper.getInstance(context).getBoolean("link_manager_disabled", false);
	}
}
