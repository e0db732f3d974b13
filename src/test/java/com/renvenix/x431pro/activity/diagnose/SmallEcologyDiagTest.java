/*
 * Tests the home screen of the small-ecology diagnosis: its tiles, and the path from the Local
 * Diagnose tile through a plate scan to CarIconActivity. The preferences turn on the China edition
 * and plate detection. The report cloud gets a vehicle with a vin, a plate and a package_id. An
 * activity is registered for ACTION_SCAN so the scan intent resolves. texts collects the text of
 * visible TextViews, depth-first, and tile uses it to find the clickable view for a title.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.stub.cloud.report.ReportCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The small-ecology diagnosis home: its tiles, and local diagnosis after a plate scan and lookup. */
@RunWith(RobolectricTestRunner.class)
public class SmallEcologyDiagTest {
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		standIns = StandIns.start(app);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	/**
	 * Only visible TextViews count, so tiles hidden or gone are left out of the titles.
	 */
	private static void texts(View view, List<String> out) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * Goes into the first child whose texts include the title. It returns that child when the
	 * child is clickable and holds only that one text; otherwise it searches inside the child. At
	 * a view with no matching child, it returns the view if the view is clickable, and null
	 * otherwise. A row holding several tiles is searched into, while a clickable tile holding just
	 * its title is returned.
	 */
	private static View tile(View view, String title) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				List<String> inside = new ArrayList<String>();
				texts(child, inside);
				if (inside.contains(title)) {
					return inside.size() == 1 && child.hasOnClickListeners() ? child : tile(child, title);
				}
			}
		}
		return view.hasOnClickListeners() ? view : null;
	}

	@Test
	public void tilesAndPlateLookupOpenLocalDiagnosisWithTheVin() throws Exception {
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		prefs.putBoolean("china_edition", true);
		prefs.putBoolean("plate_detect_supported", true);
		prefs.putBoolean("is_enable_license_plate_auto_detect", true);
		Map<String, String> car = new HashMap<String, String>();
		car.put("vin", "LSVAU2180N2123456");
		car.put("plate", "A12345");
		car.put("package_id", "VW");
		((ReportCloud) standIns.cloud.state().get("report.cloud")).addVehicle(car);
		// the plate scanner is another app on the tablet
		ResolveInfo scanner = new ResolveInfo();
		// The resolve info is registered for an Intent with ACTION_SCAN, so PackageManager queries
		// for that action find an activity.
		scanner.activityInfo = new ActivityInfo();
		scanner.activityInfo.packageName = "com.example.platescanner";
		scanner.activityInfo.name = "Scan";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(StringUtils.ACTION_SCAN), scanner);

		SmallEcologyDiagActivity activity = Robolectric.buildActivity(SmallEcologyDiagActivity.class).setup().get();
		UiWait.idle();
		View home = activity.findViewById(R.id.container);
		List<String> titles = new ArrayList<String>();
		texts(home, titles);
		for (int title : new int[] {R.string.ai_diag, R.string.personal_infomation_local_diagnose,
				R.string.diagnostic_history, R.string.diagnose_reset_title, R.string.dialog_remotediag_handler_title}) {
			// The message lists every title found, which shows what is on screen when the check
			// fails.
			assertTrue(titles.toString(), titles.contains(app.getString(title)));
		}

		tile(home, app.getString(R.string.personal_infomation_local_diagnose)).performClick();
		// The Local Diagnose tile starts the scanner for a result; the test answers it with
		// receiveResult.
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(StringUtils.ACTION_SCAN, scan.intent.getAction());
		// The returned plate matches the plate of the vehicle added to the cloud, so the lookup
		// yields that vehicle's VIN for CarIconActivity.
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "A12345"));
		Intent[] started = {null};
		// The array lets the lambda keep the intent it took from the queue, because each call to
		// getNextStartedActivity removes one.
		assertTrue(UiWait.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
				&& started[0].getComponent() != null));
		assertEquals(CarIconActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("LSVAU2180N2123456", started[0].getStringExtra("vin"));
		assertEquals("A12345", started[0].getStringExtra("plate"));
	}
}
