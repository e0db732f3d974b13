package com.renvenix.x431pro.activity.share;

import android.content.pm.ResolveInfo;

/**
 * One share target: a built-in entry with its own title and icon, or an installed app that takes
 * the shared file.
 */
public class ShareItem {
	public boolean builtIn;
	public String title;
	public int iconResId;
	public ResolveInfo resolveInfo;

	public ShareItem(ResolveInfo resolveInfo) {
		this.resolveInfo = resolveInfo;
	}
}
