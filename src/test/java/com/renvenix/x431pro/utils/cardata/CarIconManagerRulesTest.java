/*
 * Tests CarIconManager against package folders that VehiclePackages writes under the serial's
 * storage: numeric version comparison, registration of the latest licensed version, refusal of
 * packages without LICENSE.DAT, removal of a car, and built-in English and Chinese names. setUp
 * resets singletons, saves the serial in use and loads the car table with initCarIcons before each
 * test. tearDown restores the US default locale, which one test changes.
 */
package com.renvenix.x431pro.utils.cardata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.io.File;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Versions, licences, removal and names of the car tables. */
@RunWith(RobolectricTestRunner.class)
public class CarIconManagerRulesTest {
	private static final String SN = VehiclePackages.SERIAL;
	private Application app;
	private CarIconManager cars;

	@Before
	public void setUp() {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, SN);
		cars = CarIconManager.getInstance(app);
		cars.initCarIcons();
	}

	@After
	public void tearDown() {
		Locale.setDefault(Locale.US);
	}

	@Test
	public void versionsCompareByNumberNotText() {
		// Compared by number: 10 is above 9 even though "V1" sorts before "V9" as text.
		assertTrue(CarIconManager.compareVersionNames("V10.00", "V9.00") > 0);
		assertTrue(CarIconManager.compareVersionNames("V10.02", "V10.10") < 0);
		assertEquals(0, CarIconManager.compareVersionNames("V10.00", "V10.00"));
	}

	@Test
	public void latestLicensedVersionRegisteredAndCarRemoved() throws Exception {
		VehiclePackages.install(app, SN, "BENZ", "V9.00", true);
		VehiclePackages.install(app, SN, "BENZ", "V10.00", true);
		cars.updateCarData(SN);
		// Both versions are licensed; updateCarData scans the folders and the higher one, V10.00,
		// is the latest.
		assertEquals("V10.00", cars.findLatestVersion(SN, "BENZ", ""));

		// a downloaded version without its LICENSE.DAT is not registered
		File unlicensed = VehiclePackages.install(app, SN, "BENZ", "V10.10", false);
		// Registering a folder that lacks LICENSE.DAT leaves the latest version unchanged.
		cars.registerCarVersion(SN, "BENZ", unlicensed.getPath());
		assertEquals("V10.00", cars.findLatestVersion(SN, "BENZ", ""));
		// Installing again writes LICENSE.DAT into the same folder, so registering the same path
		// now succeeds.
		VehiclePackages.install(app, SN, "BENZ", "V10.10", true);
		cars.registerCarVersion(SN, "BENZ", unlicensed.getPath());
		assertEquals("V10.10", cars.findLatestVersion(SN, "BENZ", ""));
		// The library path points at the registered version's folder and ends with a slash.
		assertTrue(cars.buildCarInfo(SN, "BENZ").getLib_path().endsWith("/BENZ/V10.10/"));

		cars.removeTheCar(SN, "BENZ");
		assertFalse(cars.existsCarIcon(SN, "BENZ"));
		// After removal the car has no icon and buildCarInfo returns null.
		assertNull(cars.buildCarInfo(SN, "BENZ"));
	}

	@Test
	public void packageWithoutLicenceIsNotInstalled() throws Exception {
		VehiclePackages.install(app, SN, "BENZ", "V10.00", false);
		cars.updateCarData(SN);
		// A package whose only version lacks a licence yields no icon at all.
		assertFalse(cars.existsCarIcon(SN, "BENZ"));
		assertNull(cars.buildCarInfo(SN, "BENZ"));
	}

	@Test
	public void builtInNamesInEnglishAndChinese() throws Exception {
		VehiclePackages.install(app, SN, "DEMO", "V10.00", true);
		cars.updateCarData(SN);
		DiagnoseMenuItem demo = cars.findFirstCarIcon(SN, "DEMO");
		assertEquals("DEMO", demo.name);
		assertEquals("演示程序", demo.getCarNameZh(app));
		// Changing the default locale to China makes getLocalizedName return the Chinese name;
		// tearDown puts it back.
		Locale.setDefault(Locale.CHINA);
		assertEquals("演示程序", demo.getLocalizedName(app));
	}
}
