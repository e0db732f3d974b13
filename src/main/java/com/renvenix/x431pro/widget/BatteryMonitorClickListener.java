/*
 * Launches the tool selected by code 96 through the ToolLauncher singleton when its view is
 * clicked, using the activity given at construction.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolLauncher;

final class BatteryMonitorClickListener implements View.OnClickListener {
	final Activity activity;
	BatteryMonitorClickListener(Activity activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		ToolLauncher.getInstance().launchTool(activity, 96);
	}
}
