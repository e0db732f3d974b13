/*
 * Robolectric tests that install vehicle packages under the test serial, open the reset grid or
 * the online-programming grid by the route the app's start takes, and then drive the grid with
 * taps and long presses. Each test runs setUp first, which resets the singletons and selects the
 * serial. The test then installs packages, either with reset or with VehiclePackages.install, and
 * calls open, which returns the grid only once it lists at least one item. open holds
 * CarIconManager.DB_LOCK while the welcome screen and the grid screen start, so the grid's first
 * load has to wait for the car tables. tearDown clears the static factory-mode flag after every
 * test.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.widget.GridView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431.europro4.WelcomeActivity;
import com.renvenix.x431pro.Device;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.data.ConfigKeys;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The special-function (reset) and online-programming grids, opened as the home screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class CarIconGridsTest {
	/**
	 * The Robolectric application, fetched again in setUp before each test.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
	}

	@After
	public void tearDown() {
		// isFactoryMode is static, and factoryModeOpensOnlyDemoAndEobd2 sets it to true; resetting
		// it here keeps it from carrying into later tests, even when that test fails.
		ConfigKeys.isFactoryMode = false;
	}

	/** A reset package: VEHICLES/RESET/<pkg>/V10.00 with its VEHICLE.INI beside the versions. */
	private File reset(String pkg) throws Exception {
		// install returns the version folder (…/V10.00), so its parent is the package folder; the
		// true argument is the same licence flag that DiagnoseActivityTest.open passes.
		File version = VehiclePackages.install(app, VehiclePackages.SERIAL, "RESET/" + pkg, "V10.00", true);
		// VEHICLE.INI goes in the package folder beside the version folders, with the package id
		// as both names; reset("EPB") writes English=EPB and Chinese=EPB under [Name] and under
		// [AbbrName].
		write(new File(version.getParentFile(), "VEHICLE.INI"), "[Name]\nEnglish=" + pkg + "\nChinese=" + pkg + "\n[AbbrName]\nEnglish=" + pkg + "\nChinese=" + pkg + "\n");
		// Returns the package folder rather than the version folder, so that the long-press test
		// can check the whole package is gone.
		return version.getParentFile();
	}

	/**
	 * Creates or overwrites the file with the text as UTF-8; try-with-resources closes the stream
	 * even when the write throws.
	 */
	static void write(File file, String text) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
	}

	/**
	 * The grid screen reached first from the start (the launcher's welcome screen, then the tile's
	 * screen as MainActivity.showFragment starts it), opened while the start's rebuild of the car
	 * tables (request 10000) is still under way: it waits, then lists.
	 */
	private GridView open(String screen) throws Exception {
		final MineModelActivity activity;
		Device.prepare(app); // the permissions granted
		// Set before WelcomeActivity is built, so its start takes the ordinary path to
		// MainActivity that the wait below looks for.
		PreferenceHelper.getInstance(app).put("is_first_run", false);
		// While this lock is held, the rebuild of the car tables cannot finish. The unlock sits in
		// finally so that a failed wait cannot leave the lock held for later tests.
		com.renvenix.x431pro.utils.cardata.CarIconManager.DB_LOCK.lock();
		try {
			Robolectric.buildActivity(WelcomeActivity.class).setup();
			// getNextStartedActivity takes intents off the queue one at a time, so this polls past
			// any earlier starts until MainActivity's start appears.
			assertTrue(UiWait.until(() -> {
				Intent next = shadowOf(app).getNextStartedActivity();
				return next != null && next.getComponent() != null
						&& MainActivity.class.getName().equals(next.getComponent().getClassName());
			}));
			// MainActivity is not built; the grid screen is started directly. fragmentName picks
			// the grid: the tests pass SPECIAL_TOOL for the reset grid and BLUETOOTH_CHECK for the
			// online grid.
			Intent intent = new Intent(app, MineModelActivity.class).putExtra("fragmentName", screen);
			activity = Robolectric.buildActivity(MineModelActivity.class, intent).setup().get();
			// Runs the looper tasks queued by setup while the lock is still held, so the screen's
			// first load starts against locked tables.
			UiWait.idle();
		} finally {
			com.renvenix.x431pro.utils.cardata.CarIconManager.DB_LOCK.unlock();
		}
		// A one-slot array, because the lambda below cannot assign a local variable.
		final GridView[] grid = {null};
		// Runs only after the unlock, so a count above zero shows the grid listed its items once
		// the rebuild could go on.
		assertTrue(UiWait.until(() -> {
			Fragment page = activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
			grid[0] = DiagnoseActivityTest.find(page.getView(), GridView.class);
			return grid[0] != null && grid[0].getAdapter().getCount() > 0;
		}));
		return grid[0];
	}

	/**
	 * Runs pending fragment transactions first, so a screen that a tap has just replaced is found
	 * instead of the old one.
	 */
	private static Fragment shown(GridView grid) {
		android.app.Activity activity = (android.app.Activity) grid.getContext();
		activity.getFragmentManager().executePendingTransactions();
		return activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
	}

	@Test
	public void resetGridTapOpensVersionsLongPressDeletes() throws Exception {
		reset("OILRESET");
		// EPB's folder is kept so the test can check its deletion later.
		File epb = reset("EPB");
		GridView grid = open(DiagnoseManager.SPECIAL_TOOL);
		assertEquals(2, grid.getAdapter().getCount());

		// The test does not rely on the grid's order; with exactly two items asserted, EPB sits at
		// 0 if item 0 is EPB, and otherwise at 1.
		int position = "EPB".equals(((com.renvenix.x431pro.utils.db.DiagnoseMenuItem) grid.getItemAtPosition(0)).softPackageId) ? 0 : 1;
		// Calls the long-press listener directly, with a null view and id 0; the dialog it opens
		// is confirmed through its button1.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		UiWait.idle();
		assertFalse(epb.exists());
		// After the delete, only OILRESET is left at position 0, and the tap below opens its
		// version picker.
		assertEquals(1, grid.getAdapter().getCount());

		shadowOf(grid).performItemClick(0);
		UiWait.idle();
		SelectSoftVersionFragment versions = (SelectSoftVersionFragment) shown(grid);
		assertEquals("V10.00", versions.versionList.get(0).getVersion());

		// Start diagnosis: the engine loads the package from its region folder and shows its menu.
		DiagnoseActivityTest.bindEngine(app);
		// Start may launch more than one activity; the loop skips intents until it reaches
		// DiagnoseActivity's.
		versions.getView().findViewById(R.id.btn_soft_version_start).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		while (!DiagnoseActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(app).getNextStartedActivity();
		}
		// Robolectric does not launch started intents itself, so the diagnosis screen is built
		// from the captured intent.
		DiagnoseActivity diagnosis = Robolectric.buildActivity(DiagnoseActivity.class, next).setup().get();
		assertNotNull(DiagnoseActivityTest.settle(diagnosis, MenuListFragment.class));
	}

	@Test
	public void factoryModeOpensOnlyDemoAndEobd2() throws Exception {
		reset("OILRESET");
		reset("DEMO");
		ConfigKeys.isFactoryMode = true;
		GridView grid = open(DiagnoseManager.SPECIAL_TOOL);
		// The same position trick as in the reset test: 1 - demo is OILRESET's slot. A tap on
		// OILRESET must give the factory_restrict toast and no version screen, and a tap on DEMO
		// must open the version screen.
		int demo = "DEMO".equals(((com.renvenix.x431pro.utils.db.DiagnoseMenuItem) grid.getItemAtPosition(0)).softPackageId) ? 0 : 1;
		shadowOf(grid).performItemClick(1 - demo);
		UiWait.idle();
		assertEquals(app.getString(R.string.factory_restrict), ShadowToast.getTextOfLatestToast());
		assertFalse(shown(grid) instanceof SelectSoftVersionFragment);
		shadowOf(grid).performItemClick(demo);
		UiWait.idle();
		assertTrue(shown(grid) instanceof SelectSoftVersionFragment);
	}

	@Test
	public void onlineGridListsOnlyPackagesWithOnlineFunction() throws Exception {
		// BENZ's FUNC.INI sets OnLine=1 and BMW's sets OnLine=0; only BENZ may appear on the
		// online grid.
		File benz = VehiclePackages.install(app, VehiclePackages.SERIAL, "BENZ", "V10.00", true).getParentFile();
		write(new File(benz, "FUNC.INI"), "[FUNCCFG]\nOnLine=1\n");
		File bmw = VehiclePackages.install(app, VehiclePackages.SERIAL, "BMW", "V10.00", true).getParentFile();
		write(new File(bmw, "FUNC.INI"), "[FUNCCFG]\nOnLine=0\n");
		GridView grid = open(DiagnoseManager.BLUETOOTH_CHECK);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("BENZ", ((com.renvenix.x431pro.utils.db.DiagnoseMenuItem) grid.getItemAtPosition(0)).softPackageId);
		shadowOf(grid).performItemClick(0);
		UiWait.idle();
		assertTrue(shown(grid) instanceof SelectSoftVersionFragment);
		// DIAG_INPUT_TYPE is a static field that the BENZ tap sets; the test checks it against the
		// value "4".
		assertEquals("4", com.renvenix.diagnosemodule.utils.DiagnoseConstants.DIAG_INPUT_TYPE);
	}
}
