/*
 * Drives MineActivity's personal-centre pages on a 1280 by 800 dp landscape configuration, against
 * the cloud services of StandIns. setUp resets the settings and database singletons and the
 * NetworkUtils click time, starts StandIns, and stores a connector serial as serialNo. Each test
 * therefore begins logged out with that connector. Helpers open MineActivity, optionally on one
 * page through the fragmentName extra, read the fragment in the content container, click and idle,
 * and pop the next started activity. Tests seed the cloud through its static helpers or its state
 * map, act through views or fragment fields, and check both the UI and the cloud's state.
 */
package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.login.LoginCloud;
import com.renvenix.stub.cloud.mine.MineCloud;
import com.renvenix.stub.cloud.report.ReportCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.MessageDetailActivity;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.widget.dialog.AitBindingDialog;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The personal centre: rows and login gate, messages, AIT, orders and payment, account and connector. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MineTest {
	private static final String SERIAL = "986990000033";
	private Application app;
	private StandIns standIns;
	private PreferenceHelper prefs;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Singletons of an earlier test keep that test's application.
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DbManager.class, "instance", null);
		// A click time far in the past keeps the first click of this test from being measured
		// against a click of an earlier test.
		ReflectionHelpers.setStaticField(NetworkUtils.class, "lastClickTime", -1000000L);
		standIns = StandIns.start(app);
		prefs = PreferenceHelper.getInstance(app);
		// serialNo is the current connector; the order, serial-number and activation tests all
		// rely on it.
		prefs.put("serialNo", SERIAL);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private void signIn() throws Exception {
		// The third field is an email here, and the personal page later shows it as the account's
		// email.
		LoginCloud.addUser(standIns.cloud, "tester", "secret1", "tester@example.com");
		new LoginManager(app).login("tester", "secret1");
		// login_state "1" in the settings marks a completed login. signIn returns only once that
		// value is stored, and fails when the wait gives up.
		assertTrue(UiWait.until(() -> "1".equals(prefs.getString("login_state"))));
	}

	/**
	 * When page is null no extra is sent, and the activity shows its default page, which the first
	 * test shows is ReportPagersFragment.
	 */
	private MineActivity open(Class<? extends Fragment> page) {
		Intent intent = new Intent(app, MineActivity.class);
		if (page != null) {
			intent.putExtra("fragmentName", page.getName());
		}
		MineActivity activity = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
		// Idling runs the work the activity posts during setup, so the page is in place before the
		// test reads it.
		UiWait.idle();
		return activity;
	}

	private static Fragment page(MineActivity activity) {
		// Pages are swapped inside this container, so the fragment found here is the one on
		// screen.
		return activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
	}

	private static void click(MineActivity activity, int id) {
		activity.findViewById(id).performClick();
		UiWait.idle();
	}

	private String nextStarted() {
		// The shadow's getNextStartedActivity removes the intent it returns, so each call yields
		// the next started activity, or null when none is left.
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void rowsOpenTheirPagesBehindTheLoginGateAndTheUnitToggles() throws Exception {
		MineActivity activity = open(null);
		assertEquals(ReportPagersFragment.class, page(activity).getClass());
		click(activity, R.id.ll_news);
		assertEquals(MyMessageListFragment.class, page(activity).getClass());
		click(activity, R.id.ll_connector);
		assertEquals(SerialNumberFragment.class, page(activity).getClass());
		// Logged out, the personal rows lead to the login screen and the page stays.
		for (int row : new int[] { R.id.ll_personinfo, R.id.ll_modify_password, R.id.ll_my_order }) {
			click(activity, row);
			// Each gated row starts the login screen. Because nextStarted consumes the intent,
			// each loop pass checks its own row's intent.
			assertEquals(LoginActivity.class.getName(), nextStarted());
			assertEquals(SerialNumberFragment.class, page(activity).getClass());
		}
		click(activity, R.id.item_diagunit);
		// One click on the unit row changes Measuresion from its default of 0 to 1.
		assertEquals(1, prefs.getInt("Measuresion", 0));

		// After signing in, the same rows open their pages instead of the login screen.
		signIn();
		click(activity, R.id.ll_modify_password);
		assertEquals(ModifyPasswordFragment.class, page(activity).getClass());
		click(activity, R.id.ll_my_order);
		assertEquals(MyOrderFragment.class, page(activity).getClass());
	}

	@Test
	public void messagesListAndDetail() throws Exception {
		MineCloud.publishMessage(standIns.cloud, "Update ready", "New vehicle software");
		MineCloud.publishMessage(standIns.cloud, "Maintenance", "The cloud rests tonight");
		MineActivity activity = open(MyMessageListFragment.class);
		ListView list = (ListView) activity.findViewById(R.id.listview_allmessage);
		// Messages load asynchronously; the two published messages give two rows.
		assertTrue(UiWait.until(() -> list.getAdapter().getCount() == 2));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.my_message_list).getVisibility());
		// Position 1 is the second row. The detail URL ending in appMsgId=2 shows that it maps to
		// the second published message.
		list.performItemClick(null, 1, 1);
		UiWait.idle();
		Fragment detail = page(activity);
		assertEquals(MyMessageDetailFragment.class, detail.getClass());
		WebView web = (WebView) detail.getView().findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("appMsgId=2"));
		// The content at the loaded URL must contain the second message's body, so the check
		// covers what the cloud serves for that id.
		assertTrue(EcologyRun.fetch(shadowOf(web).getLastLoadedUrl()).contains("The cloud rests tonight"));

		// The home page's latest-message popup opens its message (the extras its Details button gives).
		Intent latest = new Intent(app, MessageDetailActivity.class).putExtra("title", "Update ready").putExtra("detailId", "1");
		MessageDetailActivity popup = Robolectric.buildActivity(MessageDetailActivity.class, latest).setup().get();
		UiWait.idle();
		WebView page = (WebView) popup.findViewById(R.id.webview);
		assertTrue(EcologyRun.fetch(shadowOf(page).getLastLoadedUrl()).contains("New vehicle software"));
	}

	@Test
	public void aitCollectorsAreBoundListedUnboundAndTheWebPageOpens() throws Exception {
		signIn();
		// The report cloud is reached through the shared state map under report.cloud, then seeded
		// with one collector the user can bind.
		ReportCloud reports = (ReportCloud) standIns.cloud.state().get("report.cloud");
		reports.addAit("512300000001", "5551234", "owner@example.com");
		MineActivity activity = open(AITEquipmentFragment.class);
		AITEquipmentFragment ait = (AITEquipmentFragment) page(activity);
		// The page is ready once its adapter exists and, with nothing bound yet, the empty tip is
		// visible.
		assertTrue(UiWait.until(() -> ait.adapter != null && ait.snList.isEmpty() && ait.noAitTipView.getVisibility() == View.VISIBLE));

		activity.findViewById(R.id.btn_ait_bingding).performClick();
		AitBindingDialog dialog = (AitBindingDialog) ShadowDialog.getLatestDialog();
		dialog.languageSelector.setSelectItemPostion(0);
		dialog.snInput.setText("512300000001");
		dialog.verificationInput.setText("2468");
		// The bind button is looked up from the dialog's root view, since it sits outside the
		// input fields.
		dialog.snInput.getRootView().findViewById(R.id.btn_binging_sn).performClick();
		assertTrue(UiWait.until(() -> ait.snList.size() == 1));
		UiWait.shows(activity.findViewById(R.id.list_view_ait_sn), ait.bottomLayout);
		assertEquals("512300000001", ait.snList.get(0).getSerial_number());

		// With nothing selected, the item action only warns. Once selectedIndex is set to 0, the
		// same action asks for confirmation.
		ait.itemActionListener.onItemAction(0, null);
		assertEquals(app.getString(R.string.common_unselect_any), ShadowToast.getTextOfLatestToast());
		ait.selectedIndex = 0;
		ait.itemActionListener.onItemAction(0, null);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		// Confirming unbinds the collector on the cloud, and the list empties when the reload
		// arrives.
		assertTrue(UiWait.until(() -> ait.snList.isEmpty()));

		UiWait.idle();
		UiWait.idle();
		activity.findViewById(R.id.btn_goto_ait_web).performClick();
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(MineModelActivity.class.getName(), web.getComponent().getClassName());
		// The web page opens in MineModelActivity with its address in the urlkey extra.
		assertNotNull(web.getStringExtra("urlkey"));
	}

	@Test
	public void ordersStayUnpaidAndOnlyUnpaidOnesAreDeleted() throws Exception {
		signIn();
		MineCloud.addOrder(standIns.cloud, SERIAL, "One year of updates", 199.0, "USD");
		// addOrder returns the order id, which is kept to mark this order paid and later to check
		// which order survives.
		int paid = MineCloud.addOrder(standIns.cloud, SERIAL, "Heavy-duty software", 99.0, "USD");
		MineCloud.markPaid(standIns.cloud, paid);
		MineActivity activity = open(null);
		click(activity, R.id.ll_my_order);
		MyOrderFragment orders = (MyOrderFragment) page(activity);
		assertTrue(UiWait.until(() -> orders.orderList.size() == 2));
		View unpaidRow = orderRow(orders.getView(), "One year of updates");
		View paidRow = orderRow(orders.getView(), "Heavy-duty software");
		// A paid order's row shows no pay button.
		assertEquals(View.GONE, paidRow.findViewById(R.id.btn_order_pay).getVisibility());

		// Payment is billing: the cloud offers no payment page and the order stays unpaid.
		unpaidRow.findViewById(R.id.btn_order_pay).performClick();
		UiWait.idle();
		// The refusal toast appears and the order page stays on screen.
		assertEquals(app.getString(R.string.mine_error_paypal), ShadowToast.getTextOfLatestToast());
		assertEquals(MyOrderFragment.class, page(activity).getClass());

		unpaidRow.findViewById(R.id.btn_order_delete).performClick();
		UiWait.idle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirmation is pressed only if a dialog with button1 is showing, so the test holds
		// whether or not deleting asks first.
		if (confirm != null && confirm.isShowing() && confirm.findViewById(R.id.button1) != null) {
			confirm.findViewById(R.id.button1).performClick();
		}
		assertTrue(UiWait.until(() -> orderRow(orders.getView(), "One year of updates") == null));
		assertTrue(UiWait.until(() -> orderIds().size() == 1));
		// Only the paid order remains on the cloud, identified by the id addOrder returned.
		assertEquals(paid, ((Number) orderIds().get(0).get("orderid")).intValue());
	}

	/** The row of the order named name: the view around its name that holds its pay button. */
	private static View orderRow(View view, String name) {
		// On the name TextView, this walks up through its parents until it reaches the view that
		// also contains a pay button, and that view is the row.
		if (view instanceof TextView && view.getId() == R.id.tv_order_name && name.contentEquals(((TextView) view).getText())) {
			View row = view;
			while (row.findViewById(R.id.btn_order_pay) == null) {
				row = (View) row.getParent();
			}
			return row;
		}
		// Otherwise the search goes through the children depth first and returns the first row
		// found, or null.
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View row = orderRow(group.getChildAt(i), name);
				if (row != null) {
					return row;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> orderIds() {
		// The cloud keeps its orders in the state map under mine.orders, as maps that each hold an
		// orderid.
		return (List<Map<String, Object>>) standIns.cloud.state().get("mine.orders");
	}

	@Test
	public void aPinCardIsRefusedAndTheSubscriptionStaysUnpaid() throws Exception {
		signIn();
		MineActivity activity = open(PinCardPayFragment.class);
		EditText code = (EditText) activity.findViewById(R.id.edit_card_code);
		code.setText("1234");
		click(activity, R.id.btn_pin_card_submit);
		// A four-digit code is refused locally with the card-code hint, before any request is
		// sent.
		assertEquals(app.getString(R.string.mine_hint_card_code), ShadowToast.getTextOfLatestToast());
		// A 24-digit code passes the local check and goes to the cloud.
		code.setText("123456789012345678901234");
		click(activity, R.id.btn_pin_card_submit);
		// The loading dialog shows first; the answer comes in the message dialog after it.
		assertTrue(UiWait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null
				&& ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString()
						.contains("not valid")));
		// No subscription is stored for the connector after the refusal.
		assertEquals(null, standIns.cloud.state().get("mine.subscription." + SERIAL));
	}

	@Test
	public void passwordChangeNeedsTheRightOldPassword() throws Exception {
		signIn();
		MineActivity activity = open(ModifyPasswordFragment.class);
		ModifyPasswordFragment page = (ModifyPasswordFragment) page(activity);
		page.oldPasswordEdit.setText("wrong11");
		// The toast count is taken before the new password is typed. The next check can then show
		// that typing the new password alone raised no mismatch warning.
		int toasts = ShadowToast.shownToastCount();
		page.newPasswordEdit.setText("newpass7");
		assertEquals("the repeat not typed yet is not called a mismatch", toasts, ShadowToast.shownToastCount());
		page.repeatPasswordEdit.setText("newpass7");
		assertTrue(page.submitButton.isEnabled());
		page.submitButton.performClick();
		// The cloud's refusal text arrives asynchronously. String.valueOf turns a missing toast
		// into the text "null" so the comparison does not throw.
		assertTrue(UiWait.until(() -> "The old password is wrong".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));

		page.oldPasswordEdit.setText("secret1");
		page.newPasswordEdit.setText("newpass7");
		page.repeatPasswordEdit.setText("newpass7");
		page.submitButton.performClick();
		assertTrue(UiWait.until(() -> app.getString(R.string.mine_modify_password_success)
				.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		// A successful change clears the form.
		assertEquals("", page.oldPasswordEdit.getText().toString());
		// The new password signs in; the old one no longer does.
		prefs.put("login_state", "0");
		new LoginManager(app).login("tester", "secret1");
		// The old password now gets the server's refusal, and the state stays at 0.
		assertTrue(UiWait.until(() -> "Wrong password".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		assertEquals("0", prefs.getString("login_state"));
		new LoginManager(app).login("tester", "newpass7");
		assertTrue(UiWait.until(() -> "1".equals(prefs.getString("login_state"))));
	}

	@Test
	public void theAccountSerialNumberIsFiledOnLogout() throws Exception {
		String carSerial = "986990000044";
		// Two serials are stored: the car serial that carSerialNo points to, and the account
		// serial.
		DbManager.getInstance(app).daoSession.serialNumberDao.insert(carSerial);
		DbManager.getInstance(app).daoSession.serialNumberDao.insert(SERIAL);
		prefs.put("carSerialNo", carSerial);
		signIn();
		MineActivity activity = open(SerialNumberFragment.class);
		// The page reports the account's serial as its login serial.
		assertEquals(SERIAL, ((SerialNumberFragment) page(activity)).loginSerialNo);
		new com.renvenix.x431pro.activity.login.LoginManager(app).logout();
		UiWait.idle();
		// On logout, both settings point at the account serial.
		assertEquals(SERIAL, prefs.getString("carSerialNo"));
		assertEquals(SERIAL, prefs.getString("serialNo"));
		for (SerialNumberEntity entity : DbManager.getInstance(app).daoSession.serialNumberDao.loadAll()) {
			// Each entry's current flag must equal whether it is the account serial, so only that
			// entry is current.
			assertEquals(SERIAL.equals(entity.serialNo), entity.current);
		}
		assertFalse("1".equals(prefs.getString("login_state")));
	}

	@Test
	public void accountAndConnectorPagesChangeTheProfileAndActivateAConnector() throws Exception {
		signIn();
		// The connector's code is 112233, so 999999 below is refused and 112233 is accepted.
		LoginCloud.addConnector(standIns.cloud, SERIAL, "112233");
		MineActivity activity = open(null);
		click(activity, R.id.ll_personinfo);
		PersonInformationFragment person = (PersonInformationFragment) page(activity);
		TextView email = (TextView) activity.findViewById(R.id.tv_email);
		assertTrue(UiWait.until(() -> "tester@example.com".contentEquals(email.getText())));
		assertEquals("tester", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
		email.performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		// The new address goes into the email dialog's first EditText.
		AppViews.editIn(input).setText("new@example.com");
		AppViews.confirm(input);
		assertTrue(UiWait.until(() -> "new@example.com".contentEquals(email.getText())));

		// The country comes from the searchable list and goes back to the profile.
		click(activity, R.id.tv_country);
		assertEquals(ProvinceFragment.class, page(activity).getClass());
		((EditText) activity.findViewById(R.id.edit_province_search)).setText("germ");
		ListView provinces = (ListView) activity.findViewById(R.id.lv_province);
		// Searching for "germ" narrows the list to a single entry.
		assertEquals(1, provinces.getAdapter().getCount());
		provinces.performItemClick(null, 0, 0);
		// Choosing the entry returns to the same PersonInformationFragment instance, which then
		// shows the chosen country.
		assertTrue(UiWait.until(() -> page(activity) == person
				&& "Germany".contentEquals(((TextView) activity.findViewById(R.id.tv_country)).getText())));

		click(activity, R.id.ll_activate_connector);
		assertEquals(ConnectorActivateFragment.class, page(activity).getClass());
		// The activation page opens with the current serialNo already filled in.
		assertEquals(SERIAL, ((EditText) activity.findViewById(R.id.edit_serial_no)).getText().toString());
		((EditText) activity.findViewById(R.id.edit_activation_code)).setText("999999");
		click(activity, R.id.btn_activate);
		assertTrue(UiWait.until(() -> "Unknown serial number or wrong activation code"
				.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		((EditText) activity.findViewById(R.id.edit_activation_code)).setText("112233");
		click(activity, R.id.btn_activate);
		assertTrue(UiWait.until(() -> app.getString(R.string.mine_activate_success)
				.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
	}
}
