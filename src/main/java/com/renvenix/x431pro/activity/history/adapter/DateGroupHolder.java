/*
 * Caches a date group row's title text, expand icon and expand button; the adapter stores it as
 * the row tag.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DateGroupHolder {
	DateGroupHolder(DateExpandableAdapter dateexpandableadapter) {
		adapter = dateexpandableadapter;
	}

	ImageView expandIcon;
	RelativeLayout expandButton;
	TextView dateText;
	final DateExpandableAdapter adapter;
}
