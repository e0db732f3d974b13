/*
 * Caches the views of one report row (date parts, counts, report button, identifiers, day spacer
 * and background) so recycled rows skip lookups.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class RecordViewHolder {
	RecordViewHolder(RecordListAdapter recordadapter) {
		adapter = recordadapter;
	}

	final RecordListAdapter adapter;
	TextView yearText;
	TextView dateText;
	TextView timeText;
	TextView sysNumberText;
	TextView codeNumberText;
	TextView viewRecordButton;
	TextView packageIdText;
	TextView vinText;
	TextView carNameText;
	LinearLayout nullView;
	LinearLayout itemBackground;
}
