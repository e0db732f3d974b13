/*
 * Installs BENZ V10.00 with a licence and TOYOTA V9.10 without one, then runs refresh, with a
 * listener that stores the loaded SparseArray in groups. The test runs the main looper up to 100
 * times, with 50 ms sleeps in between, until the listener fires. It then checks that group key 4
 * lists BENZ alone, marked downloaded, with maxVersion V10.00.
 */
package com.renvenix.x431pro.activity.diagnose.caricon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.SparseArray;

import com.renvenix.x431pro.utils.cardata.VehiclePackages;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The make picker's car list, built from the vehicle packages on disk. */
@RunWith(RobolectricTestRunner.class)
public class CarIconManagerTest {
	private Application app;
	/**
	 * Stays null until the listener runs, and the wait loop ends on that change.
	 */
	private SparseArray<List<DiagnoseMenuItem>> groups;

	@Before
	public void setUp() {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
	}

	@Test
	public void refreshListsTheLicensedPackagesOfTheSerial() throws Exception {
		VehiclePackages.install(app, VehiclePackages.SERIAL, "BENZ", "V10.00", true);
		VehiclePackages.install(app, VehiclePackages.SERIAL, "TOYOTA", "V9.10", false);
		CarIconManager manager = CarIconManager.getInstance(app);
		manager.listener = loaded -> groups = loaded;
		manager.refresh();
		// Runs the main looper for the listener's delivery, and the sleeps let the background load
		// go on: about 5 s at most.
		for (int i = 0; i < 100 && groups == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertNotNull(groups);
		List<String> installed = new ArrayList<String>();
		for (DiagnoseMenuItem item : groups.get(4)) {
			installed.add(item.softPackageId);
			assertTrue(item.downloaded);
		}
		// TOYOTA has no LICENSE.DAT: it is not installed
		assertEquals("[BENZ]", installed.toString());
		assertEquals("V10.00", groups.get(4).get(0).maxVersion);
	}
}
