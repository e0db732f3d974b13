package com.renvenix.x431pro.utils.analytics;

import android.content.Context;

/** The page statistics under the name the upgrade screen uses; PageTracker does the work. */
public final class AnalyticsUtils {
	private AnalyticsUtils() {
	}

	public static void onPageEnd(Context context, String pageName) {
		PageTracker.onPageEnd(context, pageName);
	}
}
