package com.renvenix.x431pro.widget.button;

/**
 * Told that the value of the button at a position changed.
 */
public interface ButtonValueChangedListener {
	void onValueChanged(int position, int value);
}
