/*
 * Robolectric tests for auto-code identification opened from a work order. Each test starts
 * DiagnoseActivity with the VIN extras and waits for AutoCodeDiagnoseFragment to settle. reports()
 * rebuilds the fragment's status and result broadcasts as short strings, which the tests match and
 * answer with broadcasts of their own. setUp prepares a fresh serial with DEMO and BENZ installed
 * and starts standIns, and tearDown stops it. knowVehicle must run before the activity starts so
 * the cloud already knows the VIN; the third test skips it so the VIN is unknown.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvenix.stub.cloud.report.ReportCloud;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Auto-code identification for a work order: the front end hears the state, progress and result
 * reports and answers with X431_SELECT_DIAG_SOFT / X431_CANCEL_DIAGNOSE.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoCodeDiagnoseFragmentTest {
	/**
	 * One VIN serves the work-order extras, the vehicle the cloud knows and the device search's
	 * expected extra.
	 */
	private static final String VIN = "WDD2050461F123456";
	private Application app;
	private StandIns standIns;
	private ActivityController<DiagnoseActivity> screen;

	@Before
	public void setUp() throws Exception {
		// Singletons are reset first so packages, serial and icon data from an earlier test do not
		// carry over.
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		standIns = StandIns.start(app);
		// DEMO and BENZ are installed, so the list "DEMO,BENZ" names installed software, while
		// "NOPE" in the second test names none and takes the download path.
		VehiclePackages.install(app, VehiclePackages.SERIAL, "DEMO", "V10.00", true);
		VehiclePackages.install(app, VehiclePackages.SERIAL, "BENZ", "V10.00", true);
		// Icon data is loaded and updated for the serial after both installs have run.
		CarIconManager.getInstance(app).initCarIcons();
		CarIconManager.getInstance(app).updateCarData(VehiclePackages.SERIAL);
	}

	@After
	public void tearDown() {
		// Stopping standIns lets the next test's setUp start it again from scratch.
		standIns.stop();
	}

	/**
	 * packages is a comma list kept verbatim: the "state 3/0" report later repeats it, as in
	 * "state 3/0 DEMO,BENZ".
	 */
	private void knowVehicle(String packages) {
		Map<String, String> vehicle = new HashMap<String, String>();
		vehicle.put("vin", VIN);
		vehicle.put("package_id", packages);
		vehicle.put("car_brand", "Mercedes-Benz");
		vehicle.put("model", "C 200");
		vehicle.put("year", "2016");
		((ReportCloud) standIns.cloud.state().get("report.cloud")).addVehicle(vehicle);
	}

	/** The work order opens the diagnosis with its vehicle in auto mode (DiagnosticType 1). */
	private DiagnoseActivity startFromWorkOrder() throws Exception {
		// package_id is empty, so no software is named and the fragment has to identify it from
		// the VIN.
		Intent intent = new Intent(app, DiagnoseActivity.class).putExtra("vin_from_icarzoo", VIN)
				.putExtra("plate_from_icarzoo", "B-AB 123").putExtra("DiagnosticType", "1").putExtra("package_id", "");
		// setup() drives the activity to resumed; the controller is kept in screen so the last
		// step of the first test can deliver a new intent to it.
		screen = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup();
		DiagnoseActivity activity = screen.get();
		settle(activity, AutoCodeDiagnoseFragment.class);
		return activity;
	}

	/** The reports sent so far: "state type/status message" and "result {json}". */
	private List<String> reports() {
		// The list is rebuilt from the whole broadcast history on each call, in send order, so
		// index 0 is always the first report; other actions are skipped and a missing int extra
		// reads as -1.
		List<String> sent = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("X431_DIAG_STATUS_XIAO_S".equals(intent.getAction())) {
				sent.add("state " + intent.getIntExtra("type", -1) + "/" + intent.getIntExtra("status", -1) + " "
						+ intent.getStringExtra("message"));
			} else if ("X431_REPORT_INFO_FOR_XIAO_S".equals(intent.getAction())) {
				sent.add("result " + intent.getStringExtra("result"));
			}
		}
		return sent;
	}

	/**
	 * Polls until some report starts with the prefix, so waitFor("result") matches any result
	 * report whatever its JSON.
	 */
	private void waitFor(final String report) throws Exception {
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (String sent : reports()) {
					if (sent.startsWith(report)) {
						return true;
					}
				}
				return false;
			}
		});
	}

	@Test
	public void vehicleReportedSoftwareChosenByTheFrontEndAndDiagnosisOpened() throws Exception {
		knowVehicle("DEMO,BENZ");
		DiagnoseActivity activity = startFromWorkOrder();
		// "state 3/0" carries the package list, so once it arrives the fragment is waiting for the
		// front end to choose.
		waitFor("state 3/0");
		List<String> sent = reports();
		// Expected order: 4/0, then 4/1 with the vehicle's JSON, then 3/0 with the list.
		assertTrue(sent.toString(), sent.get(0).startsWith("state 4/0"));
		assertTrue(sent.toString(), sent.get(1).startsWith("state 4/1 {\"vin\":\"" + VIN + "\",\"brand\":\"Mercedes-Benz\""));
		assertEquals("state 3/0 DEMO,BENZ", sent.get(2));

		// select_item is zero-based in the list: 1 picks the second entry of "DEMO,BENZ", so BENZ,
		// as checked below.
		app.sendBroadcast(new Intent("X431_SELECT_DIAG_SOFT").putExtra("select_item", 1));
		// The broadcast reaches the receiver only when the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		// The choice starts DiagnoseActivity again with BENZ in diagnose_mode "5", rather than
		// diagnosing inside the fragment.
		Intent diagnosis = shadowOf(activity).getNextStartedActivity();
		assertEquals(DiagnoseActivity.class.getName(), diagnosis.getComponent().getClassName());
		assertEquals("BENZ", diagnosis.getStringExtra("softPackageId"));
		assertEquals("5", diagnosis.getStringExtra("diagnose_mode"));

		app.sendBroadcast(new Intent("X431_CANCEL_DIAGNOSE"));
		shadowOf(Looper.getMainLooper()).idle();
		sent = reports();
		// After the cancel, the last report is result code 5 with an empty message.
		assertEquals("result {\"code\":5,\"message\":\"\"}", sent.get(sent.size() - 1));

		// in the tab host the chosen software reaches the running screen (single top), which starts it
		DiagnoseActivityTest.bindEngine(app);
		screen.newIntent(diagnosis);
		assertNotNull(settle(activity, MenuListFragment.class));
		assertEquals("BENZ", activity.getDiagnoseService().getSoftPackageid());
	}

	@Test
	public void missingSoftwareIsNotDownloadedWithoutLogin() throws Exception {
		// NOPE is not installed, so the software must be downloaded, and with no login it cannot
		// be.
		knowVehicle("NOPE");
		startFromWorkOrder();
		waitFor("result");
		List<String> sent = reports();
		assertTrue(sent.toString(), sent.toString().contains("state 1/0 ")); // download announced
		// The run ends with result code 7.
		assertEquals("result {\"code\":7,\"message\":\"\"}", sent.get(sent.size() - 1));
	}

	@Test
	public void unknownVinStartsTheDeviceSearchWhichTimesOutWithoutAnId() throws Exception {
		// knowVehicle is not called, so the cloud does not know the VIN and the fragment starts a
		// device search by VIN.
		startFromWorkOrder();
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// peek leaves the intent queued, so getNextStartedActivity below still returns it.
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		Intent search = shadowOf(app).getNextStartedActivity();
		assertEquals("vin", search.getStringExtra("auto_search_mode"));
		assertEquals(VIN, search.getStringExtra("vin"));
		// Moving the looper clock 31 s forward lets the search time out with no id found, which
		// ends in result code 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		List<String> sent = reports();
		assertEquals("result {\"code\":1,\"message\":\"\"}", sent.get(sent.size() - 1));
	}
}
