/*
 * Prints one history record three ways from the same bottom-bar button. The first press comes with
 * no printer set, the second after the StandIns Wi-Fi printer is started, and the third with the
 * system printer chosen. Before pressing, the test stores a serial number in both preferences and
 * the database, adds a vehicle record through HistoryFragmentTest, opens HistoryFragment in
 * MineModelActivity, and selects the first record. Each step polls with ReportActivityTest.waitFor
 * before asserting.
 */
package com.renvenix.x431pro.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.data.ReportActivityTest;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.widget.dialog.PrintConnectDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Printing a history record: the printer prompt while none is set, the record as a picture on the Wi-Fi printer. */
@RunWith(RobolectricTestRunner.class)
public class HistoricalRecordsPrintTest {
	/**
	 * Assigned inside the test rather than in a setUp method; tearDown stops whatever was started.
	 */
	private StandIns standIns;

	@After
	public void tearDown() {
		standIns.stop();
	}

	@Test
	public void promptsForAPrinterThenPrintsTheRecord() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		// The same serial goes into carSerialNo and into a SerialNumberEntity row, so the record
		// and the device entry share it.
		prefs.put("carSerialNo", HistoryFragmentTest.SERIAL);
		prefs.put("print_connect_enabled", true);
		SerialNumberEntity device = new SerialNumberEntity();
		device.serialNo = HistoryFragmentTest.SERIAL;
		DbManager.getInstance(app).daoSession.serialNumberDao.insert(device);
		HistoryFragmentTest.vehicle(app, "BMW", "WBA00000000000001", "2024-03-02 09:00:00", "P0300");
		Intent intent = new Intent(app, MineModelActivity.class).putExtra("fragmentName", HistoryFragment.class.getName());
		MineModelActivity activity = Robolectric.buildActivity(MineModelActivity.class, intent).setup().get();
		HistoryFragmentTest.idle(2);
		HistoryListFragment history = HistoryListFragment.getInstance(activity);
		ListView list = (ListView) activity.findViewById(R.id.history_list_view);
		// The adapter's view for row 0 is built directly and its background clicked, which selects
		// the first record without scrolling the list.
		history.recordAdapter.getView(0, null, list).findViewById(R.id.view_history_item_bg).performClick();
		HistoryFragmentTest.idle(1);
		final LinearLayout bottom = (LinearLayout) activity.findViewById(R.id.bottom_layout);

		// no printer set: the prompt to connect one
		bottom.getChildAt(0).performClick();
		ReportActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrintConnectDialog);
		assertTrue(ShadowDialog.getLatestDialog() instanceof PrintConnectDialog);

		// the Wi-Fi printer set: the record goes to it as a picture
		standIns.startPrinter(app);
		bottom.getChildAt(0).performClick();
		ReportActivityTest.waitFor(() -> standIns.printer.getJobs().size() > 0);
		// Exactly one job is expected: the first press came before the printer existed, so it
		// could not have sent anything to it.
		assertEquals(1, standIns.printer.getJobs().size());

		// the system printer: the record's text goes to the report service, which makes the PDF to print
		prefs.put("default_printer_is_system", true);
		bottom.getChildAt(0).performClick();
		// Peek leaves the service start queued for the getNextStartedService call below.
		ReportActivityTest.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		assertEquals(com.renvenix.x431pro.activity.pdf.ReportIntentService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
