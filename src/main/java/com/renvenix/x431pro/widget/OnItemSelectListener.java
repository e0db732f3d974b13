package com.renvenix.x431pro.widget;

/**
 * Told which item of a home or tool group was picked.
 */
public interface OnItemSelectListener {
	void onItemSelected(int position);
}
