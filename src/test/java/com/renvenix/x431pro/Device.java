package com.renvenix.x431pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.util.ReflectionHelpers;

/** What a device gives the app that Robolectric leaves out. */
public final class Device {
	private Device() {
	}

	/**
	 * Grants the permissions the manifest asks for (as the user would at the prompts), and gives
	 * the activity thread the system context that LocalActivityManager's launches read, so that
	 * MainActivity's tab host can start its children.
	 */
	public static void prepare(Application app) throws Exception {
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		if (info.requestedPermissions != null) {
			shadowOf(app).grantPermissions(info.requestedPermissions);
		}
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", app.getBaseContext());
	}
}
