/*
 * Click listener that keeps the activity it was built with, so the tool launch started on click
 * runs from that activity.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolLauncher;

final class TeamViewerClickListener implements View.OnClickListener {
	final Activity activity;
	TeamViewerClickListener(Activity activity) {
		this.activity = activity;
	}
	/**
	 * Launches TeamViewer QuickSupport through the shared ToolLauncher with code 4.
	 */
	public final void onClick(View v) {
		ToolLauncher.getInstance().launchTool(activity, 4);
	}
}
