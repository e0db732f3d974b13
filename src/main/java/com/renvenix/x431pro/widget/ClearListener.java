package com.renvenix.x431pro.widget;

/**
 * Told when the user empties a ClearEditText with its clear icon.
 */
public interface ClearListener {
	void onClear();
}
