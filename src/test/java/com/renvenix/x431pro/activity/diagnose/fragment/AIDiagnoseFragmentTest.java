/*
 * setUp starts StandIns and gives the report cloud a vehicle record under the engine's VIN, with
 * package DEMO and model "C 200". It then installs DEMO and AUTOSEARCH and brings the car tables
 * in step. The first test binds the engine, adds AIDiagnoseFragment and starts the auto search. It
 * feeds the activity that the search starts back into the same activity, and checks that
 * VehiclesInfoFragment shows the VIN and the model. The second test binds no engine: it reports
 * the search as running and checks that the VIN entry dialog appears only after 30 s of looper
 * time.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.stub.cloud.report.ReportCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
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
import org.robolectric.android.controller.ActivityController;

/** AI identification: the VIN the device found is looked up in the cloud, then the vehicle shows. */
@RunWith(RobolectricTestRunner.class)
public class AIDiagnoseFragmentTest {
	/**
	 * The same constant the engine reports, so the cloud lookup matches the record added in setUp.
	 */
	private static final String VIN = DiagnoseService.VIN;
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		standIns = StandIns.start(app);
		Map<String, String> vehicle = new HashMap<String, String>();
		vehicle.put("vin", VIN);
		vehicle.put("package_id", "DEMO");
		vehicle.put("car_brand", "Mercedes-Benz");
		vehicle.put("model", "C 200");
		vehicle.put("year", "2016");
		((ReportCloud) standIns.cloud.state().get("report.cloud")).addVehicle(vehicle);
		VehiclePackages.install(app, VehiclePackages.SERIAL, "DEMO", "V10.00", true);
		VehiclePackages.install(app, VehiclePackages.SERIAL, "AUTOSEARCH", "V10.00", true);
		CarIconManager.getInstance(app).initCarIcons();
		// initCarIcons runs before updateCarData, so the tables hold DEMO and AUTOSEARCH before
		// the search runs.
		CarIconManager.getInstance(app).updateCarData(VehiclePackages.SERIAL);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	@Test
	public void vinFromTheDeviceSearchIsLookedUpAndTheVehicleShown() throws Exception {
		DiagnoseActivityTest.bindEngine(app);
		ActivityController<DiagnoseActivity> screen = Robolectric.buildActivity(DiagnoseActivity.class).setup();
		DiagnoseActivity activity = screen.get();
		activity.addFragment(new AIDiagnoseFragment(), null, false);
		settle(activity, AIDiagnoseFragment.class);
		ThemeUtils.startAutoSearch(activity, "8"); // the engine runs AUTOSEARCH and reports the VIN it read
		// The search result comes back as a started intent; it is handed to the same activity as a
		// new intent, just as the activity would receive it.
		screen.newIntent(shadowOf(activity).getNextStartedActivity());
		VehiclesInfoFragment info = settle(activity, VehiclesInfoFragment.class);
		assertNotNull(info);
		assertEquals(VIN, ((TextView) info.getView().findViewById(R.id.tv_vin_info)).getText().toString());
		assertTrue(((TextView) info.getView().findViewById(R.id.tv_mode_info)).getText().toString().contains("C 200"));
	}

	@Test
	public void searchThatFindsNoVinEndsInEntryByHand() throws Exception {
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class).setup().get();
		AIDiagnoseFragment ai = new AIDiagnoseFragment();
		activity.addFragment(ai, null, false);
		settle(activity, AIDiagnoseFragment.class);
		ai.onDiagnoseStateChanged(true); // the engine reports the device's search running
		// At 29 s the dialog is still null; 2 s more passes the 30 s limit, so it shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertNull(ai.vinInputDialog);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 30 s for the search
		assertTrue(ai.vinInputDialog.isShowing());
	}
}
