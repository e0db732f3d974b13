package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolLauncher;

final class DuRecorderClickListener implements View.OnClickListener {
	final Activity activity;
	DuRecorderClickListener(Activity activity) {
		this.activity = activity;
	}
	/**
	 * Launches the DU screen recorder through the shared ToolLauncher with code 8.
	 */
	public final void onClick(View v) {
		ToolLauncher.getInstance().launchTool(activity, 8);
	}
}
