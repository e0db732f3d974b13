/*
 * Checks ActivateJointActivity for a signed-in user and a signed-out one. setUp clears leftover
 * singletons, starts StandIns, and registers one user plus one connector serial with its
 * activation code in the login cloud. logIn goes through LoginManager and waits until LoginHelper
 * reports a session. activate builds the screen, types the serial and a code, and presses the
 * activate button, then returns without waiting. Each test therefore waits for its own expected
 * outcome: the activity finishing, a toast, or a started login screen.
 */
package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.login.LoginCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.data.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Activating a connector: binding its serial number to the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class ActivateJointActivityTest {
	private static final String SERIAL = "986912345678";
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		// This runs first so the singletons fetched below are built for this test's application.
		Ui.fresh();
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		LoginCloud.addUser(standIns.cloud, "mechanic", "secret12", "5550100");
		// The serial is bound to this code on the cloud; the tests pass either this code or a
		// different one.
		LoginCloud.addConnector(standIns.cloud, SERIAL, "AC7731");
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private void logIn() throws Exception {
		new LoginManager(app).login("mechanic", "secret12");
		// login returns before the answer arrives, so this polls up to 100 times, 50 ms apart,
		// until the session is stored.
		Ui.await(() -> LoginHelper.isLoggedIn(app));
	}

	private ActivateJointActivity activate(Intent intent, String code) {
		ActivateJointActivity activity = Robolectric.buildActivity(ActivateJointActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.et_activate_serialno)).setText(SERIAL);
		((EditText) activity.findViewById(R.id.et_activate_code)).setText(code);
		// The method returns right after the click. For a signed-in user the answer comes later,
		// so callers wait with Ui.await; the signed-out result is read at once.
		activity.findViewById(R.id.btn_activate).performClick();
		return activity;
	}

	@Test
	public void activatingBindsTheConnectorAndMakesItCurrent() throws Exception {
		logIn();
		ActivateJointActivity activity = activate(null, "AC7731");
		Ui.await(() -> activity.isFinishing());
		assertEquals(app.getString(R.string.activate_joint_success), ShadowToast.getTextOfLatestToast());
		// The bound serial becoming the serialNo setting is what makes it the current connector.
		assertEquals(SERIAL, PreferenceHelper.getInstance(app).getString("serialNo"));
	}

	@Test
	public void aWrongActivationCodeIsRefused() throws Exception {
		logIn();
		ActivateJointActivity activity = activate(null, "AC0000");
		Ui.await(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast carries the cloud's own message text, not an app string resource.
		assertEquals("Unknown serial number or wrong activation code", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The check is a negated equals, not a null check, because the setting may hold another
		// value, just not this serial.
		assertFalse(SERIAL.equals(PreferenceHelper.getInstance(app).getString("serialNo")));
	}

	@Test
	public void signedOutTheLoginScreenOpensInstead() {
		// There is no logIn call, so the press shows the login tip and starts LoginActivity
		// synchronously, without any wait.
		ActivateJointActivity activity = activate(null, "AC7731");
		assertEquals(app.getString(R.string.login_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void skippingAfterRegistrationOpensTheFinishPage() {
		// With FromRegister set, the screen offers a skip action, which Ui.tap finds by its label
		// text.
		Intent intent = new Intent(app, ActivateJointActivity.class).putExtra("FromRegister", true);
		ActivateJointActivity activity = Robolectric.buildActivity(ActivateJointActivity.class, intent).setup().get();
		Ui.tap(activity, R.string.register_skip);
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RegisterFinishActivity.class.getName(), next.getComponent().getClassName());
		// Building the finish screen from the started intent checks that it opens with the extras
		// it was given.
		Robolectric.buildActivity(RegisterFinishActivity.class, next).setup();
	}
}
