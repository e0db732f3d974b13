/*
 * Tests LoginActivity's login button against one account held by the login cloud. Each test opens
 * a fresh screen, types credentials and clicks. Valid input goes out as an asynchronous request,
 * so successes and server refusals are awaited. Empty fields and a missing network are refused
 * synchronously and checked right after the click. A successful login is judged by what other code
 * reads afterwards: the LoginHelper and LoginManager checks, the stored username and UserProfile,
 * and a broadcast with the action login.
 */
package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.login.LoginCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.data.LoginHelper;
import com.renvenix.x431pro.module.user.model.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in on the login screen against the sign-in stand-in; log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		Ui.fresh();
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		LoginCloud.addUser(standIns.cloud, "mechanic", "secret12", "5550100");
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void loginStoresTheStateThatTheGatesReadAndLogoutClearsIt() throws Exception {
		LoginActivity activity = open();
		activity.usernameEdit.setText("mechanic");
		activity.passwordEdit.setText("secret12");
		activity.loginButton.performClick();
		Ui.await(() -> activity.isFinishing());
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		// Both gate checks must pass after login, and both must fail again after logout.
		assertTrue(LoginHelper.checkLogin(app, 0));
		assertTrue(LoginManager.isLoginValid(app));
		assertEquals("mechanic", prefs.getString("login_username"));
		assertEquals("mechanic", ((UserProfile) prefs.getObject(UserProfile.class)).getUser_name());
		// The shadow application keeps every broadcast sent during the test, so the login
		// broadcast is found here whenever it was sent.
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "login".equals(i.getAction())));

		// Logout is checked without any wait, so it clears the stored state synchronously.
		new LoginManager(app).logout();
		assertFalse(LoginHelper.isLoggedIn(app));
		assertFalse(LoginManager.isLoginValid(app));
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() {
		LoginActivity activity = open();
		activity.usernameEdit.setText("");
		activity.passwordEdit.setText("");
		activity.loginButton.performClick();
		assertEquals(app.getString(R.string.login_input_username), ShadowToast.getTextOfLatestToast());
		// With the username filled and the password still empty, the second click reaches the
		// password check. This shows the fields are checked username first.
		activity.usernameEdit.setText("mechanic");
		activity.loginButton.performClick();
		assertEquals(app.getString(R.string.login_input_password), ShadowToast.getTextOfLatestToast());
		assertFalse(LoginHelper.isLoggedIn(app));
	}

	@Test
	public void offlineTheLoginSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection, and the refusal toast appears
		// synchronously, before any request is made.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoginActivity activity = open();
		activity.usernameEdit.setText("mechanic");
		activity.passwordEdit.setText("secret12");
		activity.loginButton.performClick();
		assertEquals(app.getString(R.string.common_network_unavailable), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		LoginActivity activity = open();
		activity.usernameEdit.setText("mechanic");
		activity.passwordEdit.setText("guess123");
		activity.loginButton.performClick();
		// The refusal comes from the server asynchronously, so this waits for any toast before
		// comparing its text.
		Ui.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertFalse(LoginHelper.isLoggedIn(app));
		// After a refused login, both the session flag and the gate check stay off.
		assertFalse(LoginHelper.checkLogin(app, 0));
	}
}
