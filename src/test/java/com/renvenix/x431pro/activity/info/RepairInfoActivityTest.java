/*
 * Tests the repair information menu of RepairInfoActivity. setUp resets a click time kept in a
 * static field, starts StandIns and sets the device serial. The open method builds the menu and
 * idles it. One test follows the repair data button to InfoActivity's web page. A second opens the
 * Euro information page and goes back to the menu through its title Home button. The third signs
 * in, passes the CY instructions dialog, and is refused, so the order page for the serial is shown
 * instead.
 */
package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.login.LoginCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.utils.FittingsUrlUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The repair information menu: the repair data page, and the CY page behind its subscription. */
@RunWith(RobolectricTestRunner.class)
public class RepairInfoActivityTest {
	/**
	 * The serial is set as the device's serialNo and must come back in the order page's URL.
	 */
	private static final String SERIAL = "986990000066";
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// lastClickTime is static, so it is reset far into the past. A click time left from an
		// earlier test then cannot affect this test's first tap.
		ReflectionHelpers.setStaticField(NetworkUtils.class, "lastClickTime", -1000000L);
		standIns = StandIns.start(app);
		PreferenceHelper.getInstance(app).put("serialNo", SERIAL);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private RepairInfoActivity open() {
		// The menu needs no intent extras. UiWait.idle lets it finish setting up before buttons
		// are tapped.
		RepairInfoActivity activity = Robolectric.buildActivity(RepairInfoActivity.class).setup().get();
		UiWait.idle();
		return activity;
	}

	@Test
	public void repairDataOpensItsWebPage() throws Exception {
		// The tap only records the InfoActivity start, so the test builds that activity from the
		// recorded intent.
		open().findViewById(R.id.btn_repair_data).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
		UiWait.idle();
		// The URL carries the style from FittingsUrlUtils as a query parameter.
		assertEquals(standIns.cloud.baseUrl() + "/diagnosisAndRepair?style=" + FittingsUrlUtils.getStyle(app),
				shadowOf((WebView) info.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void euroInformationHomeComesBackToTheMenuWithoutTitleButtons() throws Exception {
		// The european_version preference must be set before the menu is built so that the Euro
		// information button can be used.
		PreferenceHelper.getInstance(app).put("european_version", true);
		RepairInfoActivity menu = open();
		menu.findViewById(R.id.btn_euro_info).performClick();
		UiWait.idle();
		ViewGroup buttons = (ViewGroup) menu.findViewById(R.id.title_right_layout);
		buttons.getChildAt(0).performClick(); // Euro information's Home: back to the menu
		UiWait.idle();
		// After Home, the container holds the Euro menu fragment again, and the title bar has no
		// buttons left.
		assertTrue(menu.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof RepairInfoActivityEuroFragment);
		assertEquals(0, buttons.getChildCount()); // no Home left bound to the closed page
	}

	@Test
	public void cyInformationWithoutASubscriptionOffersTheOrderPage() throws Exception {
		// The user is added to the cloud, then a real login is waited on until the login state
		// preference is "1".
		LoginCloud.addUser(standIns.cloud, "tester", "secret1", "tester@example.com");
		new LoginManager(app).login("tester", "secret1");
		assertTrue(UiWait.until(() -> "1".equals(PreferenceHelper.getInstance(app).getString("login_state"))));
		RepairInfoActivity menu = open();
		// The CY button first shows TipsCheckDialog, which the next steps pass through.
		menu.findViewById(R.id.btn_cy_info).performClick();
		UiWait.idle();
		// The instructions first; going on asks the cloud for the connector's subscription.
		TipsCheckDialog tips = (TipsCheckDialog) ShadowDialog.getLatestDialog();
		// button1 goes on past the instructions. The wait then holds until a different dialog is
		// showing with a visible button2.
		tips.findViewById(R.id.button1).performClick();
		assertTrue(UiWait.until(() -> !(ShadowDialog.getLatestDialog() instanceof TipsCheckDialog)
				&& ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.button2) != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.button2).getVisibility() == android.view.View.VISIBLE));
		// The cloud refuses (a paid service): no CY page, the order page instead.
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		UiWait.idle();
		// No activity is started. The order page opens in the menu's own container as a
		// NormalWebFragment, and its URL carries the serial.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(menu.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier) instanceof NormalWebFragment);
		assertEquals(standIns.cloud.baseUrl() + "/getCyOrderInfoList?serialNo=" + SERIAL,
				shadowOf((WebView) menu.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
