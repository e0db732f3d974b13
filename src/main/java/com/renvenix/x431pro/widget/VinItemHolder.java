/*
 * Caches a dropdown row's views. VinListAdapter.getView fills it once and stores it as the row
 * view's tag for reuse.
 */
package com.renvenix.x431pro.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dropdown listView的item内部存储器
 * 
 */
final class VinItemHolder {
	ImageView deleteIcon;
	LinearLayout deleteView;
	TextView vinText;
	final VinListAdapter adapter;

	VinItemHolder(VinListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
