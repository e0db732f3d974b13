package com.renvenix.x431pro.utils;

final class PrintCallbackWrapper implements android.support.v4.d.b_2 {
	final PrintCallback callback;

	PrintCallbackWrapper(PrintCallback callback) {
		this.callback = callback;
	}

	/**
	 * Each a() call becomes callback.onFinish(). PrintUtil only wraps a non-null callback.
	 */
	@Override
	public final void a() {
		callback.onFinish();
	}
}
