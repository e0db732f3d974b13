/*
 * Checks the remote reports tab against twelve reports uploaded for one serial. setUp starts
 * StandIns, stores the serial, uploads the reports, builds the activity and waits for the first
 * page. The test then loads a second page, opens a report and shares one report's link, reading
 * each result from the adapter and from the started intents.
 */
package com.renvenix.x431pro.activity.data.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportActivityTest;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportActivity;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remote reports tab: the cloud's reports of the device, ten a page, newest first. */
@RunWith(RobolectricTestRunner.class)
public class RemoteReportFragmentTest {
	static final String SERIAL = "986990000002";
	private Application app;
	private StandIns standIns;
	private ReportActivity activity;
	private RemoteReportFragment fragment;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		ReportActivityTest.clean(app);
		PreferenceHelper.getInstance(app).put("carSerialNo", SERIAL);
		CloudReportManager cloud = new CloudReportManager(app);
		// Report i ends i hours after 1700000000, alternates between two car series and takes i %
		// 10 as the last vin digit, so report 12 is the newest and report 1 the oldest.
		for (int i = 1; i <= 12; i++) {
			cloud.uploadReport("{\"serial_number\":\"" + SERIAL + "\",\"vin\":\"WBA0000000000000" + (i % 10)
					+ "\",\"car_series\":\"" + (i % 2 == 0 ? "BMW" : "AUDI") + "\",\"diag_end_time\":" + (1700000000 + i * 3600)
					+ ",\"system_list\":[]}");
		}
		activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
		ReportActivityTest.layout(activity);
		fragment = (RemoteReportFragment) ReportActivityTest.page(activity, R.id.tv_remote_report);
		// The first page arrives asynchronously, so waitFor returns as soon as any entry is
		// listed.
		ReportActivityTest.waitFor(() -> fragment.reportAdapter.getCount() > 0);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private android.view.ViewGroup bottom() {
		// The tests use this bar's children by index: 0 shares and 1 loads more.
		return (android.view.ViewGroup) fragment.getView().findViewById(R.id.bottom_layout);
	}

	private CloudReport report(int index) {
		return (CloudReport) fragment.reportAdapter.getItem(index);
	}

	@Test
	public void pagedListOpenAndShareLink() throws Exception {
		// The first page holds ten of the twelve reports, newest first. Entry 0 is report 12,
		// whose date string is 1700000000 + 12 * 3600 = 1700043200.
		assertEquals(10, fragment.reportAdapter.getCount());
		assertEquals(String.valueOf(1700000000 + 12 * 3600), report(0).getRec_date());

		// "more" loads the next page behind the first
		bottom().getChildAt(1).performClick();
		// The second page adds the remaining two behind the first ten, so entry 11 is report 1, at
		// 1700003600.
		ReportActivityTest.waitFor(() -> fragment.reportAdapter.getCount() > 10);
		assertEquals(12, fragment.reportAdapter.getCount());
		assertEquals(String.valueOf(1700000000 + 3600), report(11).getRec_date());

		// open: the report's page
		ListView list = (ListView) fragment.getView().findViewById(R.id.listView);
		// List position 1 is adapter entry 0, after the header, and the report page receives that
		// report's URL as urlkey.
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebRemoteDiagReportActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(report(0).getReport_url(), open.getStringExtra("urlkey"));

		// share: this edition does not offer it; the action itself shares the link of one report
		assertEquals(View.GONE, bottom().getChildAt(0).getVisibility());
		// Ticking entry 2 selects one report, and the share screen receives that report's URL as
		// FilePath with isContainLink set.
		fragment.reportAdapter.getView(2, null, list).findViewById(R.id.cb_list_select_area).performClick();
		bottom().getChildAt(0).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(report(2).getReport_url(), share.getStringExtra("FilePath"));
		assertTrue(share.getBooleanExtra("isContainLink", false));
	}
}
