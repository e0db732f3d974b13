/*
 * Checks MatcoLauncher.launchDiagnostic through the intents Robolectric records as started: the
 * intent targets the mdmax3 package and carries serialNo, vin and dtc extras, an empty VIN leaves
 * that extra out, an empty serial starts nothing, and when no activity can take the intent a toast
 * names the missing app.
 */
package com.renvenix.x431pro.module.matco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvenix.x431.europro4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Opening the Matco diagnostic app with the serial, the VIN and a fault code. */
@RunWith(RobolectricTestRunner.class)
public class MatcoLauncherTest {

	@Test
	public void opensTheAppWithSerialVinAndCode() {
		Application app = RuntimeEnvironment.getApplication();
		MatcoLauncher.launchDiagnostic(app, "988290006666", "WVWZZZ1JZXW000001", "P0300");
		// getNextStartedActivity removes and returns the oldest recorded intent, so each launch
		// below is read in turn and null means nothing was started.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.matcotools.mobile.diagnostic.mdmax3", intent.getComponent().getPackageName());
		assertEquals("988290006666", intent.getStringExtra("serialNo"));
		assertEquals("WVWZZZ1JZXW000001", intent.getStringExtra("vin"));
		assertEquals("P0300", intent.getStringExtra("dtc"));

		// no VIN: the extra is left out; no serial: nothing is opened
		MatcoLauncher.launchDiagnostic(app, "988290006666", "", "P0300");
		assertFalse(shadowOf(app).getNextStartedActivity().hasExtra("vin"));
		MatcoLauncher.launchDiagnostic(app, "", "WVWZZZ1JZXW000001", "P0300");
		// An empty serial stops the launch before any activity is started.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void appNotInstalledIsTold() {
		Application app = RuntimeEnvironment.getApplication();
		// With checkActivities on, starting an intent that no activity resolves throws, as it does
		// on a device where the app is not installed.
		shadowOf(app).checkActivities(true);
		// Null VIN and fault code are accepted; only the serial is needed to try the launch.
		MatcoLauncher.launchDiagnostic(app, "988290006666", null, null);
		// Runs the posted work so the toast exists before its text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.not_found_app_mdmax3), ShadowToast.getTextOfLatestToast());
	}
}
