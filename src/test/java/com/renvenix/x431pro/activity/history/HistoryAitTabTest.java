/*
 * Exercises the history screen's AIT tab from cloud data to report page. Preferences enable the
 * AIT feature and set a user and device serial. The cloud's report state gets one AIT collector,
 * which CloudReportManager binds to user 1001 and gives two reports. The test then opens the
 * history in MineModelActivity and waits for HistoryListFragment to load the bound serial and its
 * reports. Finally it switches to the AIT tab and opens the first report. StandIns is started
 * inside the test body and stopped in tearDown, so the two share the standIns field.
 */
package com.renvenix.x431pro.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.report.ReportCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.data.ReportActivityTest;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The AIT tab of the history: the user's AIT collectors from the cloud, and the cloud reports of the first. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAitTabTest {
	/**
	 * The AIT serial is used three times: registering the collector, binding it, and as the
	 * serial_number of every uploaded report.
	 */
	static final String AIT = "989900000007";
	private StandIns standIns;

	@After
	public void tearDown() {
		// The field is assigned only inside the test body, so tearDown stops the StandIns that
		// this test started.
		standIns.stop();
	}

	@Test
	public void aitSerialNumbersAndTheirCloudReports() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		prefs.put("enable_ait", true);
		prefs.put("user_id", "1001");
		prefs.put("carSerialNo", HistoryFragmentTest.SERIAL);
		((ReportCloud) standIns.cloud.state().get("report.cloud")).addAit(AIT, "5550100", "ait@example.com");
		CloudReportManager cloud = new CloudReportManager(app);
		// A code of 0 is asserted as a successful bind. The binding is done before the uploads so
		// the uploaded reports belong to a collector that is already bound.
		assertEquals(0, cloud.bindAitSn("1001", AIT, "1234", "en").getCode());
		for (int i = 1; i <= 2; i++) {
			// The loop runs for i = 1 and 2. That gives VINs ending in 1 and 2, with diag_end_time
			// of 1700000000 + 3600 and 1700000000 + 7200, one hour apart, and an empty system
			// list.
			cloud.uploadReport("{\"serial_number\":\"" + AIT + "\",\"vin\":\"WBA0000000000000" + i + "\",\"car_series\":\"BMW\","
					+ "\"diag_end_time\":" + (1700000000 + i * 3600) + ",\"system_list\":[]}");
		}

		Intent intent = new Intent(app, MineModelActivity.class).putExtra("fragmentName", HistoryFragment.class.getName());
		MineModelActivity activity = Robolectric.buildActivity(MineModelActivity.class, intent).setup().get();
		final HistoryListFragment history = HistoryListFragment.getInstance(activity);
		// The fragment fills its lists asynchronously, so the test polls until the first cloud
		// report is in rather than idling for a fixed time.
		ReportActivityTest.waitFor(() -> history.cloudReports.size() > 0);
		assertEquals(1, history.aitSerialNos.size());
		assertEquals(AIT, history.aitSerialNos.get(0));
		// Both uploads are listed for the single bound serial.
		assertEquals(2, history.cloudReports.size());

		// the AIT tab shows its list in place of the history; a report opens its cloud page
		activity.findViewById(R.id.btn_ait_tab).performClick();
		// Opening the tab shows the AIT container and hides the history container; both
		// visibilities are checked.
		assertEquals(View.VISIBLE, history.aitContainer.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.view_history_container).getVisibility());
		ListView list = (ListView) activity.findViewById(R.id.view_ait_container_list_view);
		// When the list has header views, its adapter counts them as positions, so
		// getHeaderViewsCount is the position of the first report. The row view is built straight
		// from the adapter, not taken from the laid-out list.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.btn_view_record).performClick();
		// One second of looper idling lets the fragment transaction that shows the report page
		// commit before it is looked up by tag.
		HistoryFragmentTest.idle(1);
		WebRemoteDiagReportFragment page = (WebRemoteDiagReportFragment) activity.getFragmentManager()
				.findFragmentByTag(WebRemoteDiagReportFragment.class.getName());
		assertNotNull(page);
	}
}
