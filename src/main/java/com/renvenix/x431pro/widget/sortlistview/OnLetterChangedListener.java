package com.renvenix.x431pro.widget.sortlistview;

/**
 * Told which letter of an index bar is touched.
 */
public interface OnLetterChangedListener {
	void onLetterChanged(String letter);
}
