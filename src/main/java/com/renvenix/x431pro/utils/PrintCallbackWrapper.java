package com.renvenix.x431pro.utils;

import android.support.v4.print.PrintHelper;

final class PrintCallbackWrapper implements PrintHelper.OnPrintFinishCallback {
	final PrintCallback callback;

	PrintCallbackWrapper(PrintCallback callback) {
		this.callback = callback;
	}

	/**
	 * Each onFinish() call becomes callback.onPrintComplete(). PrintUtil only wraps a non-null callback.
	 */
	@Override
	public final void onFinish() {
		callback.onPrintComplete();
	}
}
