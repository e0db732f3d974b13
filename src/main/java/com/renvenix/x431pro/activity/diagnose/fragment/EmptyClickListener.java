/*
 * Click listener that does nothing, so the view takes a click with no effect.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final DataStreamShowFragment fragment;
	EmptyClickListener(DataStreamShowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}
}
