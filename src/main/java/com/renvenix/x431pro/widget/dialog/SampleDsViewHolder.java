/*
 * Caches one row's three text views. It is stored as the row's tag so recycled rows skip
 * findViewById.
 */
package com.renvenix.x431pro.widget.dialog;

import android.widget.TextView;

/**
 * 文件显示列表中每一个View的封装
 */
final class SampleDsViewHolder {
	final SampleDsFileAdapter adapter;
	TextView fileNameView;
	TextView titleView;
	TextView timeView;

	SampleDsViewHolder(SampleDsFileAdapter sampleDsFileAdapter) {
		this.adapter = sampleDsFileAdapter;
	}
}
