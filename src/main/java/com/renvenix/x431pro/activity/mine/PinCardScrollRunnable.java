/*
 * Scrolls PinCardPayFragment's scroll view all the way to the bottom. It is posted, with a delay,
 * by PinCardScrollTouchListener.
 */
package com.renvenix.x431pro.activity.mine;

import android.widget.ScrollView;

final class PinCardScrollRunnable implements Runnable {
	final PinCardScrollTouchListener touchListener;

	PinCardScrollRunnable(PinCardScrollTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public final void run() {
		touchListener.fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
