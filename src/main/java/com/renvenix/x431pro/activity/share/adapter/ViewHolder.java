/*
 * Caches a share row's icon and title views so ShareItemAdapter looks them up once per row.
 */
package com.renvenix.x431pro.activity.share.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 *  Holder
 */

  final class ViewHolder {
	ImageView icon;
	TextView title;
	final ShareItemAdapter adapter;

	ViewHolder(ShareItemAdapter adapter) {
		this.adapter = adapter;
	}

}
