package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolLauncher;

final class FileExplorerClickListener implements View.OnClickListener {
	final Activity activity;
	FileExplorerClickListener(Activity activity) {
		this.activity = activity;
	}
	/**
	 * Launches the file explorer through the shared ToolLauncher with code 134217728.
	 */
	public final void onClick(View v) {
		ToolLauncher.getInstance().launchTool(activity, 134217728);
	}
}
