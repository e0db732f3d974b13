/*
 * Tests diagnosing a vehicle again from its history record. The setup installs the DEMO package
 * for the device serial, loads the car icons and binds the diagnosis engine. It then registers the
 * serial and writes one DEMO history record. The test opens the record from the history list and
 * taps the last button of its bottom bar. It then builds the DiagnoseActivity from the started
 * intent and checks that the DEMO package and the record's VIN are in use.
 */
package com.renvenix.x431pro.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An opened history record's "quick enter" diagnoses the record's vehicle again: its package, its VIN. */
@RunWith(RobolectricTestRunner.class)
public class HistoryDiagnoseAgainTest {
	@Test
	public void quickEnterDiagnosesTheRecordsPackage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The serial is made current before the package is installed and the car data is read for
		// it, so all three refer to the same device.
		VehiclePackages.useSerial(app, HistoryFragmentTest.SERIAL);
		VehiclePackages.install(app, HistoryFragmentTest.SERIAL, "DEMO", "V10.00", true);
		CarIconManager.getInstance(app).initCarIcons();
		CarIconManager.getInstance(app).updateCarData(HistoryFragmentTest.SERIAL);
		DiagnoseActivityTest.bindEngine(app);
		SerialNumberEntity device = new SerialNumberEntity();
		device.serialNo = HistoryFragmentTest.SERIAL;
		// The serial is inserted as a row of the serial-number table, next to the preference-level
		// setup above.
		DbManager.getInstance(app).daoSession.serialNumberDao.insert(device);
		// HistoryFragmentTest.vehicle writes the make into VEHICLE_UID as well. That is why "DEMO"
		// is both the make and the package id asserted below. The record has one fault code.
		HistoryFragmentTest.vehicle(app, "DEMO", "WDD00000000000007", "2024-03-02 09:00:00", "P0300");
		Intent intent = new Intent(app, MineModelActivity.class).putExtra("fragmentName", HistoryFragment.class.getName());
		MineModelActivity activity = Robolectric.buildActivity(MineModelActivity.class, intent).setup().get();
		// Two seconds of idling let the history load its days and vehicles before the list is
		// read.
		HistoryFragmentTest.idle(2);
		ListView list = (ListView) activity.findViewById(R.id.history_list_view);
		// The item at position 0 is built from the record adapter and its background tapped, which
		// opens the record as in HistoryFragmentTest.openRecord.
		HistoryListFragment.getInstance(activity).recordAdapter.getView(0, null, list)
				.findViewById(R.id.view_history_item_bg).performClick();
		HistoryFragmentTest.idle(1);
		LinearLayout bottom = (LinearLayout) activity.findViewById(R.id.bottom_layout);
		// The last child of the record's bottom bar is the button that diagnoses the vehicle
		// again.
		bottom.getChildAt(bottom.getChildCount() - 1).performClick();

		// Robolectric only records the started intent. The test must build the DiagnoseActivity
		// from it itself.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DiagnoseActivity.class.getName(), started.getComponent().getClassName());
		DiagnoseActivity diagnosis = Robolectric.buildActivity(DiagnoseActivity.class, started).setup().get();
		// settle waits until the menu list fragment is shown, meaning the package has been
		// entered.
		assertNotNull(DiagnoseActivityTest.settle(diagnosis, MenuListFragment.class));
		assertEquals("DEMO", diagnosis.getDiagnoseService().getSoftPackageid());
		// VIN_CODE is a static field, so it shows the VIN the diagnosis took from the record.
		assertEquals("WDD00000000000007", DiagnoseConstants.VIN_CODE);
	}
}
