/*
 * Exercises RegisterActivity's sign-up flow. setUp fills the profile fields and requests a
 * verification code for the phone. It then waits until the cloud holds the code and the get-code
 * button is enabled again, so each test starts with a code it can enter. acceptTerms passes the
 * terms screen the way the app does: it reads the intent started for a result, builds that screen,
 * confirms, and hands the result code and intent back through receiveResult. The tests combine the
 * profile page, the terms and a right or wrong code, then check whether registration is sent and
 * where it leads.
 */
package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Registration: profile, verification code from the sign-in stand-in, terms, then the next step. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	private static final String PHONE = "5550123";
	private Application app;
	private StandIns standIns;
	private RegisterActivity activity;

	@Before
	public void setUp() throws Exception {
		Ui.fresh();
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		activity.userNameEdit.setText("newmechanic");
		activity.passwordEdit.setText("secret12");
		activity.confirmPasswordEdit.setText("secret12");
		activity.contactEdit.setText(PHONE);
		activity.findViewById(R.id.btn_register_get_code).performClick();
		// Waiting for the button to re-enable as well lets the code request's completion reach the
		// UI before the tests type a code.
		Ui.await(() -> LoginCloud.verifyCode(standIns.cloud, PHONE) != null
				&& activity.findViewById(R.id.btn_register_get_code).isEnabled());
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	/** Accepts the terms on their own screen, as the user does. */
	private void acceptTerms() {
		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.tv_register_terms).performClick();
		// The terms screen must be started for a result; otherwise this returns null and reading
		// its intent fails.
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		RegistMerchantTermsAndPoliciesActivity terms = Robolectric
				.buildActivity(RegistMerchantTermsAndPoliciesActivity.class, started.intent).setup().get();
		terms.findViewById(R.id.button1).performClick();
		assertTrue(terms.isFinishing());
		// Delivering the result back to the registering activity is what records the acceptance.
		// withoutTheTermsNothingIsSent shows the refusal that occurs when this step is skipped.
		shadow.receiveResult(started.intent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
	}

	@Test
	public void registeringLogsTheNewAccountInAndGoesOnToTheConnector() throws Exception {
		// The profile link starts RegisterProfileActivity, and building it from that intent checks
		// that it opens with what the registration screen passes.
		activity.findViewById(R.id.tv_register_profile).performClick();
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(RegisterProfileActivity.class.getName(), profile.getComponent().getClassName());
		Robolectric.buildActivity(RegisterProfileActivity.class, profile).setup();
		acceptTerms();
		activity.identifyCodeEdit.setText(LoginCloud.verifyCode(standIns.cloud, PHONE));
		// The entered code is checked asynchronously, and the register button enables once the
		// check passes.
		Ui.await(() -> activity.registerButton.isEnabled());
		activity.registerButton.performClick();
		Ui.await(() -> activity.isFinishing());

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivateJointActivity.class.getName(), next.getComponent().getClassName());
		// FromRegister marks that the activation screen follows registration;
		// ActivateJointActivityTest covers its skip path.
		assertTrue(next.getBooleanExtra("FromRegister", false));
		// Registration leaves the new account signed in.
		assertTrue(LoginHelper.isLoggedIn(app));
		assertEquals("newmechanic", next.getStringExtra("UserName"));
	}

	@Test
	public void aWrongCodeKeepsRegistrationClosed() throws Exception {
		acceptTerms();
		String code = LoginCloud.verifyCode(standIns.cloud, PHONE);
		// Picks a value that always differs from the real code.
		activity.identifyCodeEdit.setText(code.equals("0000") ? "0001" : "0000");
		Ui.await(() -> app.getString(R.string.register_identify_code_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.registerButton.isEnabled());
		// The wrong code keeps the input counted as incomplete, even though the terms were
		// accepted.
		assertFalse(activity.isInputComplete());
	}

	@Test
	public void withoutTheTermsNothingIsSent() throws Exception {
		activity.identifyCodeEdit.setText(LoginCloud.verifyCode(standIns.cloud, PHONE));
		Ui.await(() -> activity.registerButton.isEnabled());
		activity.registerButton.performClick();
		// The click is refused at once with the terms reminder, with no wait.
		assertEquals(app.getString(R.string.register_agree_terms), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The code is still held by the cloud, which the test takes as no registration having been
		// sent.
		assertTrue(LoginCloud.verifyCode(standIns.cloud, PHONE) != null);
	}
}
