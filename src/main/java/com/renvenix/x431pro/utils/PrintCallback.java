package com.renvenix.x431pro.utils;

/** Told when a print job that PrintUtil started has finished. */
public interface PrintCallback {
	void onPrintComplete();
}
