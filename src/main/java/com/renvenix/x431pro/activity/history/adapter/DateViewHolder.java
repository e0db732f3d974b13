/*
 * Holds one date row's marker, date and count views, so DateListAdapter.getView can rebind a
 * recycled row from its tag.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 诊断记录日期列表项视图
 */

public final class DateViewHolder {
	
	final DateListAdapter adapter;

	public View tipView;

	public TextView dateText;

	public TextView countText;

	public DateViewHolder(DateListAdapter dateListAdapter) {
		adapter = dateListAdapter;
	}
}
