/*
 * Forwards any click on the attached view to the data-stream fragment's onSettingClick handler.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

class DataStreamClickListener implements View.OnClickListener {
	final DataStreamShowFragment fragment;
	DataStreamClickListener(DataStreamShowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.onSettingClick();
	}
}
