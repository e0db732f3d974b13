/*
 * Launches the tool selected by code 4096 through the ToolLauncher singleton when its view is
 * clicked, using the activity given at construction.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolLauncher;

final class CalendarClickListener implements View.OnClickListener {
	final Activity activity;
	CalendarClickListener(Activity activity) {
		this.activity = activity;
	}
	public final void onClick(View v) {
		ToolLauncher.getInstance().launchTool(activity, 4096);
	}
}
