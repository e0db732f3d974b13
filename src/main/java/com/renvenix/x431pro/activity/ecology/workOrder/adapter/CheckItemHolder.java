package com.renvenix.x431pro.activity.ecology.workOrder.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View cache for one custom check item row, kept as the row tag.
 */
final class CheckItemHolder {
	TextView suggest;
	TextView result;
	TextView part;
	TextView importance;
	TextView modify;
	LinearLayout bgLayout;
	LinearLayout addLayout;
	LinearLayout recordLayout;
	final CheckItemAdapter adapter;

	CheckItemHolder(CheckItemAdapter adapter) {
		this.adapter = adapter;
	}
}
