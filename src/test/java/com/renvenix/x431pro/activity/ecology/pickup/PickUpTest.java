/*
 * Checks two screens of the ecology work-order flow against the cloud run by StandIns: the vehicle
 * pick-up page opened from a scanned VIN, and the store settings page. setUp signs a user in and
 * adds a store for that user. Both tests start a screen from BaseTitleActivity and take the
 * started intent with started(). They then build that activity and fetch the URL its
 * EcologyWebFragment loaded, to check the page text.
 */
package com.renvenix.x431pro.activity.ecology.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.ecology.WorkOrderCloud;
import com.renvenix.stub.cloud.report.ReportCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.activity.ecology.workOrder.StoreSettingActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.fragment.EcologyWebFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test runs with a signed-in user who owns one store, Station road; its id is kept to compare
 * with what the screens pass on.
 */
@RunWith(RobolectricTestRunner.class)
public class PickUpTest {
	private Application app;
	private StandIns standIns;
	private BaseTitleActivity home;
	private String storeId;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		// The user is signed in before the store is added, because addStore takes the user id that
		// signIn returns.
		String userId = EcologyRun.signIn(app, standIns.cloud, "store4");
		storeId = WorkOrderCloud.addStore(standIns.cloud, userId, "Station road");
		home = Robolectric.buildActivity(BaseTitleActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private Intent started(final Class<?> screen) throws Exception {
		final Intent[] found = new Intent[1];
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Intents that don't match the screen are taken from the queue and dropped; the
				// wait ends once the matching one is found.
				Intent next = shadowOf(app).getNextStartedActivity();
				if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
					found[0] = next;
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** The page the web screen loads, as the web view gets it. */
	private static String page(Activity screen) throws Exception {
		EcologyWebFragment web = (EcologyWebFragment) screen.getFragmentManager()
				.findFragmentByTag(EcologyWebFragment.class.getName());
		// The URL the web view last loaded is fetched over HTTP, so the check sees the page text
		// the server returns, not the view's rendering.
		return EcologyRun.fetch(shadowOf(web.webView).getLastLoadedUrl());
	}

	/** Job: pick-up: the VIN scanner's answer is looked up; the pick-up page shows the vehicle. */
	@Test
	public void scannedVinOpensThePickUpPage() throws Exception {
		Map<String, String> car = new HashMap<String, String>();
		car.put("vin", "WVWZZZ1KZ6W000002");
		car.put("package_id", "VW");
		car.put("car_brand", "Volkswagen");
		car.put("model", "Golf V");
		car.put("year", "2006");
		((ReportCloud) standIns.cloud.state().get("report.cloud")).addVehicle(car);

		PreferenceHelper.getInstance(app).putBoolean("work_order_mode", true);
		// Work-order mode is set before checkEcologyAccess, whose return value for "1" must be
		// 160.
		assertEquals(160, home.checkEcologyAccess("1"));
		PickUpActivity pickUp = Robolectric.buildActivity(PickUpActivity.class, started(PickUpActivity.class))
				.setup().get();
		// without the VIN scanner app the button says so, once
		pickUp.findViewById(R.id.btn_scan_vin).performClick();
		assertEquals(app.getString(R.string.vin_scanapk), ShadowToast.getTextOfLatestToast());
		// the VIN scanner app answers the screen's request
		shadowOf(pickUp).callOnActivityResult(0x3011, Activity.RESULT_OK,
				new Intent().putExtra("result", "WVWZZZ1KZ6W000002"));
		Intent web = started(PickUpWebActivity.class);
		assertEquals(storeId, web.getStringExtra("storeId"));
		String html = page(Robolectric.buildActivity(PickUpWebActivity.class, web).setup().get());
		assertTrue(html, html.contains("Vehicle pick-up") && html.contains("WVWZZZ1KZ6W000002")
				&& html.contains("Golf V") && html.contains("2006"));
	}

	/** Job: the store settings page (GPS on) opens signed with the user's store. */
	@Test
	public void opensTheStoreSettingsPage() throws Exception {
		// The GPS provider is switched on in the shadow LocationManager before startWithGpsCheck
		// runs, giving the GPS-on case this test covers.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		StoreSettingActivity.startWithGpsCheck(home);
		String html = page(Robolectric.buildActivity(StoreSettingActivity.class, started(StoreSettingActivity.class))
				.setup().get());
		assertTrue(html, html.contains("Store settings") && html.contains("Station road"));
	}
}
