package com.renvenix.x431pro.activity.tools.grid;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one tool cell, found once and reused when the cell is recycled.
 */
final class ToolsGridViewHolder {
	ImageView icon;
	TextView title;
	final ToolsGridAdapter adapter;

	ToolsGridViewHolder(ToolsGridAdapter adapter) {
		this.adapter = adapter;
	}
}
