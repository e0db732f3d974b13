package com.renvenix.x431pro.utils;

/** A PrintCallback written with the method name onComplete. */
public interface PrintCompletionListener extends PrintCallback {
	void onComplete();

	@Override
	default void onPrintComplete() {
		onComplete();
	}
}
