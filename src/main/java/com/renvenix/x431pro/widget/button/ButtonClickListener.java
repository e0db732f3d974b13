package com.renvenix.x431pro.widget.button;

/**
 * Told which button of a button row was pressed.
 */
public interface ButtonClickListener {
	void onItemSelected(int position);
}
