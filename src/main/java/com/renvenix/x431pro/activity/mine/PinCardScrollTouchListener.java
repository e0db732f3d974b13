/*
 * On each touch event, including every move, it posts one PinCardScrollRunnable to contentView to
 * run 300 ms later. Returning false lets the touch go on to normal handling.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.MotionEvent;
import android.view.View;

final class PinCardScrollTouchListener implements View.OnTouchListener {
	final PinCardPayFragment fragment;

	PinCardScrollTouchListener(PinCardPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		fragment.contentView.postDelayed(new PinCardScrollRunnable(this), 300);
		return false;
	}
}
