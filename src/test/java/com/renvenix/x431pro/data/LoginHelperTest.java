/*
 * Calls LoginHelper.checkLogin with prompt modes 0 to 3 on a plain Activity and checks what each
 * does. Mode 0 only toasts the login tip, 1 only starts LoginActivity, 3 does both, and offline,
 * mode 3 only toasts that the network is unavailable. In the logout dialog, the second button
 * keeps the login, while the first clears the token, broadcasts logout and opens the login screen.
 * setUp clears two static fields so the settings and dialog count of earlier tests do not leak in.
 */
package com.renvenix.x431pro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The login gate that the screens ask before a signed-in action, and the log-out it offers. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {
	private Activity activity;
	private PreferenceHelper prefs;

	@Before
	public void setUp() {
		// PreferenceHelper is a singleton; without this reset, the instance of an earlier test,
		// with its values, would be reused.
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(BaseDialog.class, "showingCount", 0);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = PreferenceHelper.getInstance(activity);
	}

	/**
	 * Each call takes one started intent off the queue, so a later call sees only screens started
	 * since.
	 */
	private String nextScreen() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void signedOutTheGateRefusesAndPromptsAsAsked() {
		assertFalse(LoginHelper.checkLogin(activity, 0));
		assertEquals(activity.getString(R.string.login_tip), ShadowToast.getTextOfLatestToast());
		assertNull(nextScreen());

		// Clears the latest toast so the next check can prove that mode 1 shows none.
		ShadowToast.reset();
		assertFalse(LoginHelper.checkLogin(activity, 1));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), nextScreen());

		assertFalse(LoginHelper.checkLogin(activity, 3));
		assertEquals(activity.getString(R.string.login_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), nextScreen());

		// A login_state of "2" still counts as signed out, and mode 2 starts no screen.
		prefs.put("login_state", "2");
		assertFalse(LoginHelper.checkLogin(activity, 2));
		assertNull(nextScreen());
	}

	@Test
	public void offlineTheGateOnlySaysSo() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(LoginHelper.checkLogin(activity, 3));
		assertEquals(activity.getString(R.string.common_network_unavailable), ShadowToast.getTextOfLatestToast());
		assertNull(nextScreen());
	}

	@Test
	public void loggingOutAsksFirstAndThenClearsTheLogin() {
		prefs.put("login_state", "1");
		prefs.put("token", "t0k3n");
		// A login_state of "1" together with a token passes the gate.
		assertTrue(LoginHelper.checkLogin(activity, 3));

		LoginHelper.logout(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing() && BaseDialog.isAnyShowing());
		// button2 declines: the user stays signed in, and both the dialog and the shared showing
		// count are cleared.
		dialog.findViewById(R.id.button2).performClick();
		assertTrue(LoginHelper.isLoggedIn(activity));
		assertFalse(dialog.isShowing() || BaseDialog.isAnyShowing());

		LoginHelper.logout(activity);
		// button1 confirms the log-out.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertFalse(LoginHelper.checkLogin(activity, 1));
		assertEquals("", prefs.getString("token"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "logout".equals(i.getAction())));
		assertEquals(LoginActivity.class.getName(), nextScreen());
	}
}
