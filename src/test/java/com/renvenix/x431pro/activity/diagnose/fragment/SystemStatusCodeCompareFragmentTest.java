/*
 * Runs a scan, saves it as a pre-repair report, clears the engine's codes, scans again and
 * compares the new scan with the saved report. The steps must run in this order, because the
 * compare select screen lists the report saved first and the comparison marks each code with the
 * status that marks() reads. Navigation uses back(), which sends the back key and idles 200 ms
 * before the next settle or tap.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.find;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.open;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.settle;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.shown;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A pre-repair scan saved as a report, the codes of one system cleared, the next scan compared. */
@RunWith(RobolectricTestRunner.class)
public class SystemStatusCodeCompareFragmentTest {
	private Application app;

	@Before
	public void setUp() {
		// Each test starts with fresh singletons, serial and engine binding, as in the other
		// diagnose tests.
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		DiagnoseActivityTest.bindEngine(app);
	}

	private static void back(DiagnoseActivity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/** "system: code=status, ..." of each group of the comparison. */
	private static String marks(ExpandableListAdapter adapter) {
		// Each group adds "name:", then " code=status" for each code, then ";". An Engine group
		// with P0301 and P0420 at status 1 gives "Engine: P0301=1 P0420=1;".
		StringBuilder text = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			BasicSystemStatusBean system = (BasicSystemStatusBean) adapter.getGroup(g);
			text.append(system.getSystemName()).append(":");
			for (BasicFaultCodeBean code : system.getSystemFaultCodeBean()) {
				text.append(" ").append(code.getTitle()).append("=").append(code.getstaus_forCompare());
			}
			text.append(";");
		}
		return text.toString();
	}

	@Test
	public void clearedCodesAndCodesStillPresentAfterTheRepair() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		tap(shown(activity), 0); // System scan
		SystemStatusCodeFragment scan = settle(activity, SystemStatusCodeFragment.class);
		scan.getBottomRightView(0).performClick(); // report
		// Item 0 of the report dialog saves the scan as pre-repair, and that report is the one the
		// comparison later offers.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // pre-repair
		back(activity);

		tap(settle(activity, MenuListFragment.class), 1); // Engine
		tap(settle(activity, MenuListFragment.class), 0); // Read fault codes
		// Bottom button 0 of the code list clears the codes. 500 ms of looper time runs before the
		// two backs, which return to the top menu for the second scan.
		settle(activity, FaultCodeFragment.class).getBottomRightView(0).performClick(); // clear codes
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		back(activity);
		back(activity);

		tap(settle(activity, MenuListFragment.class), 0); // System scan after the repair
		SystemStatusCodeFragment after = settle(activity, SystemStatusCodeFragment.class);
		after.getBottomRightView(2).performClick(); // compare
		SystemStatusCodeCompareSelectFragment reports = settle(activity, SystemStatusCodeCompareSelectFragment.class);
		// Exactly one saved report is offered: the pre-repair one made above.
		assertEquals(1, DiagnoseActivityTest.rows(reports));
		tap(reports, 0);
		SystemStatusCodeCompareFragment compare = settle(activity, SystemStatusCodeCompareFragment.class);
		ExpandableListView systems = find(compare.getView(), ExpandableListView.class);
		// The Engine codes, cleared between the scans, carry 1; the ABS and Transmission codes,
		// not cleared, carry 2.
		assertEquals("Engine: P0301=1 P0420=1;ABS: C0035=2;Transmission: P0700=2;",
				marks(systems.getExpandableListAdapter()));
	}
}
