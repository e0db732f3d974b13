/*
 * Checks the repair-record screen reached from a VIN. setUp installs the DEMO package and uploads
 * eight reports of one vehicle through CloudReportManager. The test then passes that VIN to
 * AIDiagnoseFragment, opens the vehicle info and its repair records, reads two pages and presses
 * diagnose again. Record counts are polled with waitForRecords because the pages arrive
 * asynchronously. StandIns is started before the uploads and stopped after each test.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cloud repair records of the identified vehicle: first page, the next one, diagnose again. */
@RunWith(RobolectricTestRunner.class)
public class RepariRecordFragmentTest {
	private static final String VIN = "WDD2050461F123456";
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		standIns = StandIns.start(app);
		// The DEMO package is installed and the car data refreshed for the serial before any
		// report names that package.
		VehiclePackages.install(app, VehiclePackages.SERIAL, "DEMO", "V10.00", true);
		CarIconManager.getInstance(app).initCarIcons();
		CarIconManager.getInstance(app).updateCarData(VehiclePackages.SERIAL);
		// eight earlier diagnoses of the vehicle, an hour apart, as devices upload them
		for (int i = 0; i < 8; i++) {
			// Each report moves diag_end_time on by 3600 and sets dtcnumber to i, so report 7 is
			// the newest, at 1700000000 + 7 * 3600 = 1700025200.
			new CloudReportManager(app).uploadReport("{\"vin\":\"" + VIN + "\",\"plate\":\"B-AB 123\","
					+ "\"car_series\":\"Mercedes-Benz\",\"model\":\"C 200\",\"year\":\"2016\",\"packageId\":\"DEMO\","
					+ "\"diag_end_time\":" + (1700000000 + i * 3600) + ",\"system_list\":[{\"system_id\":\"0\","
					+ "\"system_name\":\"Engine\",\"dtcnumber\":" + i + "}]}");
		}
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private static void waitForRecords(final RepariRecordFragment screen, final int count) throws Exception {
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = screen.historyList;
				// Header and footer views are taken off getCount, so a list with one header and
				// six records counts 6.
				return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
			}
		});
	}

	@Test
	public void recordsOfTheVehiclePagedThenDiagnosedAgain() throws Exception {
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
		AIDiagnoseFragment ai = new AIDiagnoseFragment();
		activity.addFragment(ai, null, false);
		settle(activity, AIDiagnoseFragment.class);
		// The VIN arrives as if auto search had found it, with an empty second argument and
		// package DEMO; this brings up the vehicle info screen.
		ai.onVinReceivedByAutoSearch(VIN, "", "DEMO");
		VehiclesInfoFragment info = settle(activity, VehiclesInfoFragment.class);
		info.getView().findViewById(R.id.btn_repair_record).performClick();
		RepariRecordFragment records = settle(activity, RepariRecordFragment.class);
		assertNotNull(records);

		waitForRecords(records, 6); // the first page, newest first
		ListView list = records.historyList;
		// The first record row comes after the header views, so its adapter position equals
		// getHeaderViewsCount().
		assertEquals("Mercedes-Benz 2016", ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
				.findViewById(R.id.tv_record_car)).getText().toString());
		assertEquals("1700025200", records.records.get(0).getRec_date());
		String vehicle = ((TextView) records.getView().findViewById(R.id.bottom_left_text)).getText().toString();
		assertTrue(vehicle, vehicle.endsWith(VIN)); // beside the page's own buttons
		records.onRefresh(); // pulled up at the end of the list: the next page
		waitForRecords(records, 8);
		// After the second page, the oldest report, at 1700000000, sits last at index 7.
		assertEquals("1700000000", records.records.get(7).getRec_date());

		// getNextStartedActivity removes each intent it returns, so this loop empties the queue of
		// intents started earlier.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// only what the button starts counts
		}
		records.getBottomRightView(1).performClick(); // diagnose again: the interface is connected first
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The wait ends on either a started activity or a broadcast. If only a broadcast
				// came, the assertNotNull below fails and prints the broadcasts in its message.
				return shadowOf(app).peekNextStartedActivity() != null || !shadowOf(app).getBroadcastIntents().isEmpty();
			}
		});
		Intent again = shadowOf(app).getNextStartedActivity();
		assertNotNull(String.valueOf(shadowOf(app).getBroadcastIntents()), again);
		assertEquals("DEMO", again.getStringExtra("softPackageId"));
	}
}
