package com.renvenix.x431pro.utils;

/** Told when a link in a text made by LinkSpanUtils is clicked. */
public interface OnLinkClickListener {
	void onLinkClick();
}
