/*
 * Drives the diagnose activity, with the engine bound and the DEMO package open, through the
 * engine's fault-code list and the system scan. It checks the row buttons, the help dialog, the
 * frame fragment and the intent that DTC help starts. Each test opens the activity with open(),
 * walks the menus with tap() and waits for each fragment with settle(). engineCodes() holds the
 * path both row tests share. The standalone flag is static on MainActivity, so tearDown clears it
 * after every test.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.open;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.settle;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.shown;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Fault codes: a code's help, its freeze frame and back, DTC help from the scan; row actions under limited access. */
@RunWith(RobolectricTestRunner.class)
public class FaultCodeFragmentTest {
	private Application app;

	/**
	 * Singletons are reset first so state left by an earlier test can't reach this one; the serial
	 * and the engine binding are then set up fresh.
	 */
	@Before
	public void setUp() {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		DiagnoseActivityTest.bindEngine(app);
	}

	@After
	public void tearDown() {
		// setStandaloneMode is static, so leaving it true after limitedAccessTurnsTheRowActionsOff
		// could carry the disabled row buttons into later tests.
		MainActivity.setStandaloneMode(false);
	}

	private ListView engineCodes(DiagnoseActivity activity) throws Exception {
		tap(shown(activity), 1); // Engine
		tap(settle(activity, MenuListFragment.class), 0); // Read fault codes
		FaultCodeFragment codes = settle(activity, FaultCodeFragment.class);
		// Idling the main looper lets the work the fragment posted run, so the list has its rows
		// before the caller reads them with getChildAt.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) codes.getView().findViewById(R.id.lv_diagnose_list);
	}

	@Test
	public void freezeFrameOfACodeShowsItsStoredValues() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		ListView list = engineCodes(activity);
		// Row 0 holds the first code; its freeze button is kept here and clicked only after the
		// help dialog has been checked.
		View freeze = list.getChildAt(0).findViewById(R.id.btn_freeze);
		assertTrue(freeze.isEnabled());
		assertFalse(list.getChildAt(1).findViewById(R.id.btn_freeze).isEnabled()); // P0420 stored none
		list.getChildAt(0).findViewById(R.id.btn_help).performClick();
		assertEquals("Check the wiring and connectors of the component.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		freeze.performClick();
		DataStreamShowFragment frame = settle(activity, DataStreamShowFragment.class);
		// Half a second of looper time passes before the values are read, so the frame's rows have
		// filled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ListView values = (ListView) frame.getView().findViewById(R.id.lv_datastream);
		assertEquals("Engine speed", ((TextView) values.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals("2450", ((TextView) values.getChildAt(0).findViewById(R.id.value)).getText().toString());

		// The back key goes through onKeyDown, as the hardware key would, and must land on the
		// code list again with its two rows.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		FaultCodeFragment again = settle(activity, FaultCodeFragment.class);
		assertEquals(2, DiagnoseActivityTest.rows(again));
	}

	@Test
	public void limitedAccessTurnsTheRowActionsOff() throws Exception {
		MainActivity.setStandaloneMode(true); // the shared tablet's time ran out
		View row = engineCodes(open(app, "DEMO", true)).getChildAt(0);
		assertFalse(row.findViewById(R.id.btn_freeze).isEnabled());
		assertFalse(row.findViewById(R.id.btn_help).isEnabled());
	}

	@Test
	public void dtcHelpOfAScannedCodeOpensItsHelpPage() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		tap(shown(activity), 0); // System scan
		SystemStatusCodeFragment scan = settle(activity, SystemStatusCodeFragment.class);
		ExpandableListView systems = DiagnoseActivityTest.find(scan.getView(), ExpandableListView.class);
		systems.expandGroup(2); // Transmission
		// With only group 2 expanded, flat positions 0 to 2 are the three group rows and position
		// 3 is the first child of Transmission.
		systems.performItemClick(null, 3, systems.getItemIdAtPosition(3)); // its code
		scan.getBottomRightView(4).performClick(); // DTC help
		// getNextStartedActivity removes the intent from the shadow's queue and returns it, so the
		// assertions read what the DTC help button started.
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(DtcHelpActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("P0700", help.getStringExtra("dtc"));
	}
}
