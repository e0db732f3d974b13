/*
 * Opens the I/M readiness screen of the DEMO package, with the engine bound, and checks two
 * results: the monitor rows it lists and the report it uploads to the cloud kept by StandIns. The
 * rows are read into one "title=value;" string, so a single assertion covers their order, labels
 * and states. The upload test fills in the report dialog, saves it, then polls the report cloud
 * until the upload has arrived.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.open;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.settle;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.shown;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvenix.stub.cloud.report.ReportCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.diagnose.IMReadinessFragment;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The I/M data list: each monitor of the readiness answer with its state. */
@RunWith(RobolectricTestRunner.class)
public class ImDataListTest {
	private Application app;

	/**
	 * Each test gets the same fresh setup as the other diagnose tests: singletons reset, the
	 * serial chosen and the engine bound.
	 */
	@Before
	public void setUp() {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		DiagnoseActivityTest.bindEngine(app);
	}

	@Test
	public void monitorsListedWithTheirState() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		tap(shown(activity), 5); // I/M readiness
		IMReadinessFragment readiness = settle(activity, IMReadinessFragment.class);
		// Idling lets the readiness answer reach the list before its adapter is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) readiness.getView().findViewById(R.id.lv_im_data);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built from the adapter with no convert view, so the check needs no
			// layout and no rows on screen. For example, a first row of Misfire monitor and
			// Incomplete adds "Misfire monitor=Incomplete;".
			View row = list.getAdapter().getView(i, null, list);
			rows.append(((TextView) row.findViewById(R.id.tv_im_title)).getText()).append("=")
					.append(((TextView) row.findViewById(R.id.tv_im_value)).getText()).append(";");
		}
		// codes are stored: misfire and component monitors have not completed
		assertEquals("Misfire monitor=Incomplete;Fuel system monitor=Complete;"
				+ "Comprehensive component monitor=Incomplete;Catalyst monitor=Unknown;", rows.toString());
	}

	@Test
	public void reportUploadCarriesThePackageAndTheVehicleEntered() throws Exception {
		// StandIns starts before the activity opens, so the upload has a cloud to reach; it is
		// stopped in finally even when an assertion fails.
		StandIns standIns = StandIns.start(app);
		try {
			DiagnoseActivity activity = open(app, "DEMO", true);
			tap(shown(activity), 5); // I/M readiness
			IMReadinessFragment readiness = settle(activity, IMReadinessFragment.class);
			readiness.getBottomRightView(1).performClick(); // report: add report information
			shadowOf(Looper.getMainLooper()).idle();
			Dialog info = ShadowDialog.getLatestDialog();
			((EditText) info.findViewById(R.id.edit_car_vin_name)).setText("1FTFW1ET5DFC10312");
			((EditText) info.findViewById(R.id.edit_car_make)).setText("Ford");
			((EditText) info.findViewById(R.id.edit_car_model)).setText("F-150");
			((EditText) info.findViewById(R.id.edit_car_year)).setText("2013");
			info.findViewById(R.id.btn_info_save).performClick();
			// The report cloud comes from the shared state map under "report.cloud". waitUntil
			// then polls it at most 200 times, each with 50 ms of idle and 50 ms of sleep, because
			// the upload finishes off the test's own steps.
			ReportCloud cloud = (ReportCloud) standIns.cloud.state().get("report.cloud");
			EcologyRun.waitUntil(() -> !cloud.reports().isEmpty());
			JsonObject report = cloud.reports().get(0);
			assertEquals("DEMO", report.get("softpackageid").getAsString());
			assertEquals("1FTFW1ET5DFC10312", report.get("vin").getAsString());
			assertEquals("2013", report.get("model_years").getAsString());
		} finally {
			standIns.stop();
		}
	}
}
