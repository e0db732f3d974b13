package com.renvenix.x431pro.utils.analytics;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * Reports the end of a page visit to the usage statistics (the pages start in
 * BaseTitleActivity.onResume).
 */
public final class PageTracker {
	private PageTracker() {
	}

	public static void onPageEnd(Context context, String pageName) {
		StatService.onPageEnd(context, pageName);
	}

	public static void trackPage(Context c, String pageName) { onPageEnd(c, pageName); }
	public static void trackPause(Context c, String pageName) { onPageEnd(c, pageName); }
	public static void onPagePause(Context c, String pageName) { onPageEnd(c, pageName); }
	public static void trackPageEnd(Context c, String pageName) { onPageEnd(c, pageName); }
}
