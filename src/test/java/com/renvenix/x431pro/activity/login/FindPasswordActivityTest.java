/*
 * Covers FindPasswordActivity's recovery flow against the login cloud. setUp builds the
 * preconditions in order: a user with a phone and a connector, a login to get a token, binding the
 * serial to that account through EmailInfoModel, and a logout. The serial is then linked to the
 * account but nobody is signed in. setUp next opens the screen, enters the serial, waits for the
 * account's phone to appear, and asks for a code. It waits until the cloud holds that code, then
 * types matching new passwords. Each test varies the code or the confirmation and checks the
 * result with passwordWorks.
 */
package com.renvenix.x431pro.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.login.LoginCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.module.login.action.EmailInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Password recovery: the connector's serial number finds the account, a code to its phone allows a new password. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
	private static final String SERIAL = "986912345678";
	private static final String PHONE = "5550100";
	private Application app;
	private StandIns standIns;
	private FindPasswordActivity activity;

	@Before
	public void setUp() throws Exception {
		Ui.fresh();
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		LoginCloud.addUser(standIns.cloud, "mechanic", "secret12", PHONE);
		LoginCloud.addConnector(standIns.cloud, SERIAL, "AC7731");
		new LoginManager(app).login("mechanic", "secret12");
		// bindSerialNo needs the account's token, so the login must finish before binding.
		Ui.await(() -> !PreferenceHelper.getInstance(app).getString("token").isEmpty());
		// A code of 0 is the success answer. A nonzero code would leave the serial unbound, and
		// the phone lookup below would then find nothing.
		assertEquals(0, new EmailInfoModel(app).bindSerialNo(SERIAL, "AC7731").getCode());
		new LoginManager(app).logout();

		activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		activity.accountEdit.setText(SERIAL);
		// Typing the serial makes the screen look up the account and fill in its phone, which the
		// code request below is sent to.
		Ui.await(() -> PHONE.equals(activity.contactEdit.getText().toString()));
		activity.getCodeButton.performClick();
		Ui.await(() -> LoginCloud.verifyCode(standIns.cloud, PHONE) != null);
		((EditText) activity.findViewById(R.id.et_retrieve_new_password)).setText("newpass34");
		((EditText) activity.findViewById(R.id.et_retrieve_confirm_password)).setText("newpass34");
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private boolean passwordWorks(String password) throws Exception {
		// A token request with these credentials returns code 0 only when the password is
		// accepted; the other arguments are fixed values.
		return new EmailInfoModel(app).requestToken("mechanic", password, "0", "0", "").getCode() == 0;
	}

	@Test
	public void theCodeSentToTheAccountsPhoneSetsANewPassword() throws Exception {
		activity.verifyCodeEdit.setText(LoginCloud.verifyCode(standIns.cloud, PHONE));
		// The entered code is checked asynchronously, and the submit button enabling marks that
		// the check passed.
		Ui.await(() -> activity.submitButton.isEnabled());
		activity.submitButton.performClick();
		Ui.await(() -> activity.isFinishing());
		assertEquals(app.getString(R.string.retrieve_password_success), ShadowToast.getTextOfLatestToast());
		assertTrue(passwordWorks("newpass34"));
		// The old password must stop working, which shows the change reached the account.
		assertFalse(passwordWorks("secret12"));
	}

	@Test
	public void aWrongCodeLeavesThePasswordAlone() throws Exception {
		String code = LoginCloud.verifyCode(standIns.cloud, PHONE);
		// Picks a value that always differs from the real code, whatever that code is.
		activity.verifyCodeEdit.setText(code.equals("0000") ? "0001" : "0000");
		Ui.await(() -> app.getString(R.string.register_identify_code_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.submitButton.isEnabled());
		// Clearing the toasts makes the next assertion show that retrievePassword itself raises
		// the error again.
		ShadowToast.reset();
		// Calling retrievePassword directly bypasses the disabled button, so this checks that the
		// method refuses a wrong code on its own.
		activity.retrievePassword();
		assertEquals(app.getString(R.string.register_identify_code_error), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertTrue(passwordWorks("secret12"));
	}

	@Test
	public void mismatchedNewPasswordsAreNotSent() throws Exception {
		((EditText) activity.findViewById(R.id.et_retrieve_confirm_password)).setText("newpass35");
		activity.verifyCodeEdit.setText(LoginCloud.verifyCode(standIns.cloud, PHONE));
		Ui.await(() -> activity.submitButton.isEnabled());
		activity.submitButton.performClick();
		assertEquals(app.getString(R.string.mine_twopwds_not_same), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The code is still held by the cloud, which the test takes as no reset having been sent.
		assertTrue(LoginCloud.verifyCode(standIns.cloud, PHONE) != null);
	}
}
