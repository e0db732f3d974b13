package com.renvenix.x431pro.activity.share.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one app row of AppShareAdapter, found once and reused when the row is recycled; an
 * installed app's icon is kept with them.
 */
final class AppViewHolder {
	ImageView icon;
	TextView title;
	Drawable drawable;
	final AppShareAdapter adapter;

	AppViewHolder(AppShareAdapter adapter) {
		this.adapter = adapter;
	}
}
