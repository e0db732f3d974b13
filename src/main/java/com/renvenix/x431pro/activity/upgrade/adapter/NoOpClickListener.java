/*
 * A click listener whose onClick does nothing. Setting it still makes the view clickable, so the
 * view takes the taps.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final ExpiredCheckListener listener;

	NoOpClickListener(ExpiredCheckListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
	}
}
