/*
 * Tests DiagnoseManager.queryCarInfo against the report cloud. setUp resets singletons, saves the
 * serial, starts StandIns, registers one vehicle with VIN, package, model and year in ReportCloud,
 * and builds a plain Activity for the calls. A known VIN fills model and year into diagnoseReport
 * and starts DiagnoseActivity with the package id; an unknown VIN calls onFailed and starts
 * nothing. Results arrive asynchronously, so both tests poll the main looper.
 */
package com.renvenix.x431pro.utils.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.renvenix.stub.cloud.report.ReportCloud;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VIN query of DiagnoseManager and the diagnosis it starts. */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseManagerTest {
	private static final String VIN = "LSVAU2180N2123456";
	private Application app;
	private StandIns standIns;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		standIns = StandIns.start(app);
		Map<String, String> vehicle = new HashMap<String, String>();
		vehicle.put("vin", VIN);
		vehicle.put("package_id", "VW");
		vehicle.put("model", "Lavida");
		vehicle.put("year", "2022");
		((ReportCloud) standIns.cloud.state().get("report.cloud")).addVehicle(vehicle);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	/**
	 * At most 100 rounds of 50 ms looper time and 30 ms real sleep, about 3 s; returns quietly on
	 * timeout so the assertion reports it.
	 */
	private static void await(boolean[] done) throws InterruptedException {
		for (int i = 0; i < 100 && !done[0]; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(30);
		}
	}

	@Test
	public void vinQueryFillsTheReportAndStartsTheDiagnosis() throws Exception {
		DiagnoseManager manager = DiagnoseManager.getInstance();
		// The report must exist before initReport and the query, since the query writes model and
		// year into it.
		manager.diagnoseReport = new com.renvenix.socket.model.DiagnoseReport();
		manager.diagnoseReport.setPackageId("VW");
		manager.initReport();
		// No callback is given, so success is seen only through the started activity and the
		// report fields.
		manager.queryCarInfo(activity, VIN, "", true, null);
		Intent started = null;
		// Polls until an intent is recorded or 100 rounds pass; a timeout leaves started null and
		// the next line fails.
		for (int i = 0; i < 100 && started == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			started = shadowOf(app).getNextStartedActivity();
			Thread.sleep(30);
		}
		assertEquals(DiagnoseActivity.class.getName(), started.getComponent().getClassName());
		// The package id passed to the diagnosis is the vehicle's "package_id" from the cloud.
		assertEquals("VW", started.getStringExtra("softPackageId"));
		assertEquals("Lavida", manager.diagnoseReport.getModel());
		assertEquals("2022", manager.diagnoseReport.getYear());
	}

	@Test
	public void unknownVinFailsWithoutADiagnosis() throws Exception {
		final boolean[] failed = {false};
		// onResult is left empty; only onFailed sets the flag the test waits on.
		DiagnoseManager.getInstance().queryCarInfo(activity, "UNKNOWN0000000000", "", false, new DiagnoseCallback() {
			@Override
			public void onResult(Bundle carInfo) {
			}

			@Override
			public void onFailed() {
				failed[0] = true;
			}
		});
		await(failed);
		assertTrue(failed[0]);
		// Null means no activity was started for the unknown VIN.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
