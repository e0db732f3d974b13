/*
 * Caches a date child row's day TextView; the adapter stores it as that row's view tag.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.widget.TextView;

final class DateChildHolder {
	DateChildHolder(DateExpandableAdapter dateexpandableadapter) {
		adapter = dateexpandableadapter;
	}

	TextView dayText;
	final DateExpandableAdapter adapter;

}
