/*
 * Drives the report centre activity end to end and supplies the static helpers that the tests of
 * its tabs reuse. clean and write prepare the report, playback and share folders and the report
 * table. layout gives the window a fixed tablet size so the pager builds its pages, and page taps
 * a tab and fetches the fragment the pager shows. waitFor idles the main looper while background
 * loading finishes, and countOf reads a fragment's private adapter. A test seeds files, rows and
 * cloud reports first, then builds and lays out the activity, and only then switches tabs.
 */
package com.renvenix.x431pro.activity.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.data.fragment.HealthReportFragment;
import com.renvenix.x431pro.activity.data.fragment.PlayBackFragment;
import com.renvenix.x431pro.activity.data.fragment.RemoteReportFragment;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.DiagReportHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The report centre: its local, remote and playback tabs, each filled from its source. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		// Runs after StandIns.start, so every test begins with empty folders and no report rows,
		// whatever an earlier test left.
		clean(app);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	/** Empties the report and playback folders and the report table (the sandbox keeps them between tests). */
	public static void clean(Application app) {
		for (String dir : new String[]{PathUtils.getReportPath(), PathUtils.getPlaybackPath(), PathUtils.getShareDir()}) {
			// listFiles returns null when the folder does not exist yet, and the loop condition
			// treats that as nothing to delete; only entries directly in the folder are removed.
			File[] files = new File(dir).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
		}
		com.renvenix.x431pro.utils.db.dbhelper.SdCardDbManager.getInstance(app).daoSession.diagReportOrHistoryDao.deleteAll();
	}

	/**
	 * Writes text as UTF-8, creating missing parent folders and replacing any old content, and
	 * returns the file so callers can chain getPath.
	 */
	public static File write(String path, String text) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
		return file;
	}

	/** Idles the main looper until done holds, for a few seconds at most (work runs on threads). */
	public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Each round advances the looper by 50 ms of virtual time and sleeps 50 ms of real time
		// for worker threads, so the wait ends after at most 100 rounds. A timeout does not fail
		// here; the caller's assertion does.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		// The final idle runs whatever the finished work posted back to the main thread after the
		// condition became true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void reportCentreShowsLocalRemoteAndPlaybackReports() throws Exception {
		DiagReport saved = new DiagReport();
		// loose.pdf below gets no table row, so the local tab's expected count of 2 is this row
		// plus the loose file.
		saved.setPdfFileName(write(PathUtils.getReportPath() + "/BMW_20240101.pdf", "%PDF-1.4").getPath());
		saved.setStrTime("2024-01-01 10:00:00");
		saved.setStrcarType("BMW");
		saved.setType(0);
		assertTrue(DiagReportHelper.saveReport(app, saved) > 0);
		write(PathUtils.getReportPath() + "/loose.pdf", "%PDF-1.4");
		write(PathUtils.getPlaybackPath() + "/AUDI_1.x431", "frames");
		// The serial is stored before the upload and before the activity is built, so the uploaded
		// report belongs to the device the remote tab asks about.
		PreferenceHelper.getInstance(app).put("carSerialNo", "986990000001");
		new CloudReportManager(app).uploadReport("{\"serial_number\":\"986990000001\",\"vin\":\"WBA00000000000001\","
				+ "\"car_series\":\"BMW\",\"diag_end_time\":1700000000,\"system_list\":[]}");

		ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
		layout(activity);
		final RemoteReportFragment remote = (RemoteReportFragment) page(activity, R.id.tv_remote_report);
		// The remote tab loads asynchronously, so it is fetched first and waited on; the other two
		// tabs are read afterwards.
		waitFor(() -> countOf(remote, "reportAdapter") > 0);
		PlayBackFragment playback = (PlayBackFragment) page(activity, R.id.tv_playback);
		HealthReportFragment local = (HealthReportFragment) page(activity, R.id.tv_local_report);

		assertEquals(2, countOf(local, "reportAdapter"));
		assertEquals(1, countOf(remote, "reportAdapter"));
		assertEquals(1, countOf(playback, "gridAdapter"));
	}

	/** Measures and lays the screen out as a 1280x800 tablet does, so that the pager makes its pages. */
	public static void layout(android.app.Activity activity) {
		android.view.View root = activity.getWindow().getDecorView();
		root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1280, 800);
		// Idling afterwards runs the work that measuring and layout posted, such as the pager
		// creating its pages.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a tab of the title bar; returns the fragment of the page it shows. */
	public static android.app.Fragment page(android.app.Activity activity, int tab) {
		activity.findViewById(tab).performClick();
		// One second of virtual time lets the tab switch and any delayed page work finish before
		// the second layout builds the newly selected page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		layout(activity);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.pager);
		return (android.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
	}

	static int countOf(Object fragment, String field) {
		try {
			// getDeclaredField sees only fields declared on the fragment's own class, not
			// inherited ones.
			java.lang.reflect.Field f = fragment.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return ((android.widget.Adapter) f.get(fragment)).getCount();
		} catch (ReflectiveOperationException e) {
			// A missing field becomes an AssertionError, so the test fails rather than erroring.
			throw new AssertionError(e);
		}
	}
}
