/*
 * Tests that run a diagnosis on an installed DEMO package, with a DiagnoseService built in the
 * same process as the engine. The class also holds static helpers that other test classes reuse.
 * bindEngine must run before a DiagnoseActivity is built, so that its bind reaches this service;
 * setUp calls it for every test here, and the other classes call it themselves. open installs the
 * package, runs initCarIcons and then updateCarData for the serial, builds the activity with
 * softPackageId, and waits for the engine's first menu. The menu positions the tests tap follow
 * the menus the engine serves for DEMO.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.app.AlertDialog;
import android.app.Dialog;

import com.renvenix.x431pro.activity.diagnose.fragment.SpeciaFunctionFragment;
import com.renvenix.x431pro.widget.dialog.InputDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.fragment.FaultCodeFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.module.history.manager.HistoryDataManager;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A diagnosis on an installed package, with the simulated vehicle as the engine. */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseActivityTest {
	/**
	 * The Robolectric application, set again in setUp before each test.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		bindEngine(app);
	}

	/** The simulated vehicle answers the app's bind of DiagnoseService (same process). */
	public static void bindEngine(Application app) {
		// The service is created by Robolectric, and its onBind binder is registered for its
		// component name. Any bindService to DiagnoseService in this application then receives
		// that binder.
		DiagnoseService engine = Robolectric.buildService(DiagnoseService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DiagnoseService.class),
				engine.onBind(new Intent(app, DiagnoseService.class)));
	}

	/** Installs the package, brings the car tables in step and opens the diagnosis on it. */
	public static DiagnoseActivity open(Application app, String pkg, boolean licence) throws Exception {
		// With licence false, the package is installed without its licence file, as
		// CarIconManagerTest notes for TOYOTA.
		VehiclePackages.install(app, VehiclePackages.SERIAL, pkg, "V10.00", licence);
		CarIconManager cars = CarIconManager.getInstance(app);
		// initCarIcons runs before updateCarData, so the tables know the new package before the
		// activity looks it up by softPackageId.
		cars.initCarIcons();
		cars.updateCarData(VehiclePackages.SERIAL);
		Intent intent = new Intent(app, DiagnoseActivity.class).putExtra("softPackageId", pkg);
		DiagnoseActivity activity = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().get();
		// The result is not checked: when no menu appears, the activity is still returned, and
		// packageWithoutLicenceIsRefused relies on this.
		settle(activity, MenuListFragment.class);
		return activity;
	}

	/** Runs the main looper (and lets worker threads go) until a screen of the type shows. */
	public static <T extends Fragment> T settle(DiagnoseActivity activity, Class<T> type) throws InterruptedException {
		// Up to 60 rounds, each giving 100 ms of looper time plus a real 20 ms sleep: about 6 s of
		// simulated time and 1.2 s of wall time before it returns null.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Fragment shown = shown(activity);
			if (type.isInstance(shown)) {
				return type.cast(shown);
			}
			// The real sleep gives worker threads time to post their results to the main looper
			// before the next round.
			Thread.sleep(20);
		}
		return null;
	}

	public static Fragment shown(DiagnoseActivity activity) {
		activity.getFragmentManager().executePendingTransactions();
		return activity.getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
	}

	/**
	 * Clicks the given row of the screen's lv_diagnose_list, the list used by the menu screens and
	 * the fault-code screens.
	 */
	public static void tap(Fragment screen, int position) {
		ListView list = (ListView) screen.getView().findViewById(R.id.lv_diagnose_list);
		shadowOf(list).performItemClick(position);
	}

	/**
	 * Searches depth-first and checks the view itself before its children, so it returns the first
	 * match in that order. It returns null when nothing matches, and also for a null view, since
	 * isInstance and instanceof are both false for null.
	 */
	public static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Counts the adapter items of lv_diagnose_list; it is used to compare fault-code screens
	 * before and after a clear.
	 */
	public static int rows(Fragment screen) {
		return ((ListView) screen.getView().findViewById(R.id.lv_diagnose_list)).getAdapter().getCount();
	}

	@Test
	public void menuScanFaultCodesAndClear() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		tap(shown(activity), 0); // System scan
		SystemStatusCodeFragment scan = settle(activity, SystemStatusCodeFragment.class);
		// Engine, ABS and Transmission hold codes: the fault page lists them
		ExpandableListView systems = find(scan.getView(), ExpandableListView.class);
		// One group for each system that holds codes.
		assertEquals(3, systems.getExpandableListAdapter().getGroupCount());
		// the engine keeps the scanned vehicle and its four codes in the history
		VehicleInfo saved = HistoryDataManager.getInstance(app).queryVehicleInfos(null, VehiclePackages.SERIAL, false, 0).get(0);
		assertEquals("DEMO", saved.getMark());
		assertEquals(DiagnoseService.VIN, saved.getVIN()); // no VIN was given: the vehicle's own
		// The four codes are spread over the three systems.
		assertEquals(4, HistoryDataManager.getInstance(app).queryDtcRecords(saved.getVehicleId(), saved.getCharSet()).size());
		systems.expandGroup(0);
		// After group 0 is expanded, flat position 0 is the group header and position 1 is its
		// first child.
		systems.performItemClick(null, 1, systems.getItemIdAtPosition(1)); // the first code of Engine
		scan.getBottomRightView(1).performClick(); // read the system
		MenuListFragment systemMenu = settle(activity, MenuListFragment.class);
		tap(systemMenu, 0); // read fault codes
		FaultCodeFragment codes = settle(activity, FaultCodeFragment.class);
		// The Engine system holds 2 of the four codes.
		assertEquals(2, rows(codes));
		assertTrue(codes.getBottomRightView(0).isShown()); // the clear-codes button is in sight
		codes.getBottomRightView(0).performClick(); // clear codes
		// Clearing codes puts a new FaultCodeFragment in place of the old one, so the test checks
		// both that it is a different instance and that it has zero rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		FaultCodeFragment cleared = (FaultCodeFragment) shown(activity);
		assertTrue(cleared != codes);
		assertEquals(0, rows(cleared));
	}

	@Test
	public void specialFunctionAsksForInputAndAnswers() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		tap(shown(activity), 1); // Engine
		tap(settle(activity, MenuListFragment.class), 3); // Special function
		SpeciaFunctionFragment function = settle(activity, SpeciaFunctionFragment.class);
		tap(function, 0); // Service interval reset
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Keeps the last InputDialog among the shown dialogs that is still showing; it stays null
		// if none is showing.
		InputDialog input = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			input = dialog instanceof InputDialog && dialog.isShowing() ? (InputDialog) dialog : input;
		}
		// The value typed here comes back in the engine's answer, shown as an AlertDialog.
		input.inputEdit.setText("20000");
		input.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Service interval set to 20000 km.", shadowOf(answer).getMessage().toString());
	}

	@Test
	public void readinessShowsCodeCountMilAndVoltage() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		tap(shown(activity), 5); // I/M readiness
		IMReadinessFragment readiness = settle(activity, IMReadinessFragment.class);
		View view = readiness.getView();
		// The readiness page shows the same four codes the scan found, the 13.8V voltage, and the
		// MIL row as visible.
		assertEquals("4", ((TextView) view.findViewById(R.id.tv_im_dtc_value)).getText().toString());
		assertEquals("13.8V", ((TextView) view.findViewById(R.id.tv_im_voltage_value)).getText().toString());
		assertEquals(View.VISIBLE, view.findViewById(R.id.ll_im_mil).getVisibility());
	}

	@Test
	public void packageWithoutLicenceIsRefused() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", false);
		// Without a licence, no screen is added, a toast reports the package as not installed, and
		// serviceConnection stays null, so the engine is never bound.
		assertNull(shown(activity));
		assertEquals(activity.getString(R.string.diagnose_soft_not_installed), ShadowToast.getTextOfLatestToast());
		assertNull(activity.controller.serviceConnection);
	}
}
