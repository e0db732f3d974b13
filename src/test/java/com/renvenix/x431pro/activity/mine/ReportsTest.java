/*
 * Drives the personal centre through Robolectric and checks two of its pages on real files under
 * the app's root directory: the reports pager, with its local and cloud lists, and the sample data
 * stream list with its editor. Each test writes its input files first, then opens MineActivity
 * through open() and works the screen the way a user does: it presses bottom menu buttons found by
 * their text, ticks rows and confirms dialogs. Afterwards it checks the files on disk, toasts,
 * started intents and the fragment that ends up in the container. setUp clears the singletons and
 * the root directory before each test, so no test sees files or state left by another.
 */
package com.renvenix.x431pro.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.module.cloud.server.CloudReportManager;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.SampleDsFileInfo;
import com.renvenix.x431pro.utils.SampleDsFileUtils;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.fileio.FileUtils;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Reports of the personal centre (local list: filter, share, rename, delete) and sample data streams. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReportsTest {
	/**
	 * Taken from Robolectric in setUp and used for string resources, for intents and for reading
	 * the activities it started.
	 */
	private Application app;

	@Before
	public void setUp() {
		// Nulling the PreferenceHelper and DbManager instances makes their next getInstance build
		// new ones on this test's application rather than reuse an earlier test's.
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DbManager.class, "instance", null);
		// lastClickTime is set to a large negative value, so no click time from an earlier test
		// carries over into this one.
		ReflectionHelpers.setStaticField(NetworkUtils.class, "lastClickTime", -1000000L);
		// Deletes the whole root directory, so the reports and sample files each test counts are
		// only the ones it wrote itself.
		FileUtils.deleteFolder(PathUtils.getRootDir());
	}

	/**
	 * A null page leaves out the fragmentName extra, and the activity opens on its default page;
	 * the first test shows that page is ReportPagersFragment. setup() takes the activity through
	 * create, start and resume before the wait.
	 */
	private MineActivity open(String page) {
		Intent intent = new Intent(app, MineActivity.class);
		if (page != null) {
			intent.putExtra("fragmentName", page);
		}
		MineActivity activity = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
		UiWait.idle();
		return activity;
	}

	/** Taps a field, as a finger does, and types text into it. */
	private static void type(EditText field, String text) {
		// An ACTION_UP at (1,1) with down and event time 0 goes in before the focus and the text,
		// so any touch listener on the field runs as it would for a finger.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		field.requestFocus();
		field.setText(text);
		UiWait.idle();
	}

	/** Presses the bottom menu button that shows text. */
	private static void press(ViewGroup bottom, String text) {
		button(bottom, text).performClick();
		UiWait.idle();
	}

	/**
	 * Depth-first search. It returns the first TextView whose text has exactly the given
	 * characters (contentEquals compares content, so spanned or editable text also matches), and
	 * null when no view in the tree does.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Ticks the check box of a row as the user does. */
	private static void tick(ReportPagersFragment reports, int index) {
		// The row is not taken from the screen: getView inflates a new one for the index with a
		// throwaway ListView as its parent. Clicking that row's check box runs the adapter's own
		// listener, so the selection state reaches the fragment's data.
		ListView list = new ListView(reports.getActivity());
		reports.reportAdapter.getView(index, null, list).findViewById(R.id.cb_report).performClick();
		UiWait.idle();
	}

	/**
	 * Writes a few bytes that start with a PDF header line into the report directory under the
	 * given name, and returns the file so tests can compare paths.
	 */
	private static File pdf(String name) throws Exception {
		File file = new File(PathUtils.getReportDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("%PDF-1.4\n".getBytes("UTF-8"));
		}
		return file;
	}

	@Test
	public void localReportsAreFilteredSharedRenamedAndDeleted() throws Exception {
		// Only the BMW file is kept, because the share and rename steps below must target it by
		// path.
		File first = pdf("BMW_report.pdf");
		pdf("AUDI_report.pdf");
		MineActivity activity = open(null);
		ReportPagersFragment reports = (ReportPagersFragment) activity.getFragmentManager()
				.findFragmentById(R.id.layout_fragment_contanier);
		// Both files written above show up, so the local list comes straight from the report
		// directory.
		assertEquals(2, reports.reportList.size());
		ViewGroup bottom = reports.bottomLayout;
		// Waits for the pager and the bottom menu before any button is pressed.
		UiWait.shows(activity.findViewById(R.id.report_pager), bottom);

		// Nothing is ticked yet, so share is refused with the "select one" toast and no activity
		// starts.
		press(bottom, app.getString(R.string.btn_share));
		assertEquals(app.getString(R.string.common_unselect_any), ShadowToast.getTextOfLatestToast());
		// The list order is not fixed, so the BMW row's index is worked out from its path: 0 if it
		// comes first, otherwise 1.
		int bmw = reports.reportList.get(0).getPdfFileName().equals(first.getAbsolutePath()) ? 0 : 1;
		tick(reports, bmw);
		press(bottom, app.getString(R.string.btn_share));
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The share intent carries the absolute path of the ticked file under the "FilePath"
		// extra.
		assertEquals(first.getAbsolutePath(), share.getStringExtra("FilePath"));

		press(bottom, app.getString(R.string.btn_rename));
		Dialog rename = ShadowDialog.getLatestDialog();
		EditText name = AppViews.editIn(rename);
		// The name is typed without an extension, and the assertions below show the rename adds
		// ".pdf" and moves the file on disk; the list still has two entries.
		name.setText("BMW_renamed");
		AppViews.confirm(rename);
		assertFalse(first.exists());
		assertTrue(new File(PathUtils.getReportDir(), "BMW_renamed.pdf").exists());
		assertEquals(2, reports.reportList.size());

		// A filter keeps only stored reports that match; the files are listed without a filter only.
		reports.applyFilter(-1, "", "", "", "nobody");
		// The "nobody" value in the last parameter matches neither stored report, so the list
		// empties. All empty values bring back both files.
		assertEquals(0, reports.reportList.size());
		reports.applyFilter(-1, "", "", "", "");
		assertEquals(2, reports.reportList.size());

		// Rows 0 and 1 are both ticked, so the order after the rename does not matter.
		tick(reports, 0);
		tick(reports, 1);
		press(bottom, app.getString(R.string.btn_del));
		// button1 is the confirm button of the delete dialog. Deletion may finish after the click,
		// so the list is polled with UiWait.until before the directory is checked for zero files.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertTrue(UiWait.until(() -> reports.reportList.isEmpty()));
		assertEquals(0, new File(PathUtils.getReportDir()).list().length);
	}

	@Test
	public void sampleDataStreamsAreListedRenamedEditedAndDeleted() throws Exception {
		// Two sample files, "idle" and "warm", each hold two items with ids "1" and "2" and limits
		// 600 and 900. The 600..900 range is what the later lower bound of 1000 is refused
		// against.
		for (String name : new String[] { "idle", "warm" }) {
			SampleDsFileInfo info = new SampleDsFileInfo();
			for (String title : new String[] { "Vehicle speed", "Engine speed" }) { // two items, sorted when edited
				BasicSampleDataStreamBean item = new BasicSampleDataStreamBean();
				item.setId(String.valueOf(info.getArSampleDataStream().size() + 1));
				item.setTitle(title);
				item.setConversionLeastValue(600, 0);
				item.setConversionMaximalValue(900, 0);
				info.getArSampleDataStream().add(item);
			}
			assertTrue(SampleDsFileUtils.saveSampleFile(info, name));
		}
		// Passing the fragment's class name as the page opens the sample list straight away.
		MineActivity activity = open(ShowSampleDSFragment.class.getName());
		ShowSampleDSFragment samples = (ShowSampleDSFragment) activity.getFragmentManager()
				.findFragmentById(R.id.layout_fragment_contanier);
		assertEquals(2, samples.sampleFiles.size());
		// The file order is not fixed, so the index of "idle" is looked up by name.
		int idle = "idle".equals(samples.sampleFiles.get(0).getFilename()) ? 0 : 1;

		// The item is checked on its data object rather than through a row, and the rename button
		// then acts on that file.
		samples.sampleFiles.get(idle).setCheck(true);
		press(samples.bottomLayout, app.getString(R.string.btn_rename));
		Dialog rename = ShadowDialog.getLatestDialog();
		AppViews.editIn(rename).setText("warm"); // the other sample's name: refused, nothing overwritten
		AppViews.confirm(rename);
		assertEquals(app.getString(R.string.duplicate_rename), ShadowToast.getTextOfLatestToast());
		// The same dialog is used again after the refusal, so it stays open when the name is
		// taken.
		AppViews.editIn(rename).setText("idle_hot");
		AppViews.confirm(rename);
		// The list is reloaded from disk. Either index may hold the renamed file, so both are
		// checked.
		samples.refreshFileList();
		assertTrue(samples.sampleFiles.get(0).getFilename().equals("idle_hot")
				|| samples.sampleFiles.get(1).getFilename().equals("idle_hot"));

		// Editing the limits: a lower bound above the upper one is refused, a good pair is saved.
		samples.resetSelection();
		// Saved before the editor opens, so the saved file can be found again by name in readFiles
		// below.
		String fileName = samples.sampleFiles.get(0).getFilename();
		samples.openSampleFile(0);
		UiWait.idle();
		ModifySampleDSFragmentForSetting edit = (ModifySampleDSFragmentForSetting) activity.getFragmentManager()
				.findFragmentById(R.id.layout_fragment_contanier);
		ListView rows = (ListView) edit.getView().findViewById(R.id.lv_sample_ds); // the editor's own list
		assertTrue(UiWait.until(() -> rows.getChildCount() == 2));
		View row = rows.getChildAt(0);
		// A lower bound of 1000 is above the stored upper bound of 900, so saving it shows the
		// data error toast.
		type((EditText) row.findViewById(R.id.min_value), "1000");
		edit.getBottomRightView(0).performClick();
		assertEquals(app.getString(R.string.toast_sample_datastream_data_error), ShadowToast.getTextOfLatestToast());
		// 10 and 9000 make a valid pair. After the save they are read back from disk as the first
		// item's stored least and maximal values, within 0.001.
		type((EditText) row.findViewById(R.id.min_value), "10");
		type((EditText) row.findViewById(R.id.max_value), "9000");
		edit.getBottomRightView(0).performClick();
		assertEquals(app.getString(R.string.toast_sample_datastream_save_success), ShadowToast.getTextOfLatestToast());
		for (SampleDsFileInfo saved : SampleDsFileUtils.readFiles()) {
			if (saved.getFilename().equals(fileName)) {
				assertEquals(10.0, saved.getArSampleDataStream().get(0).getDbLeastValue(), 0.001);
				assertEquals(9000.0, saved.getArSampleDataStream().get(0).getDbMaximalValue(), 0.001);
			}
		}

		// Popping the editor brings back the sample list. It is looked up again because it can be
		// a different fragment instance from the one used before.
		activity.getFragmentManager().popBackStackImmediate();
		UiWait.idle();
		ShowSampleDSFragment list = (ShowSampleDSFragment) activity.getFragmentManager()
				.findFragmentById(R.id.layout_fragment_contanier);
		// Select and then delete removes every sample file; the wait for an empty readFiles below
		// proves it. The confirm dialog is clicked only when one is showing.
		press(list.bottomLayout, app.getString(R.string.common_select));
		press(list.bottomLayout, app.getString(R.string.btn_del));
		Dialog confirm = ShadowDialog.getLatestDialog();
		if (confirm != null && confirm.isShowing()) {
			confirm.findViewById(R.id.button1).performClick();
		}
		assertTrue(UiWait.until(() -> SampleDsFileUtils.readFiles().isEmpty()));
	}

	@Test
	public void cloudReportsOfTheConnectorComeOnAPullAndOpenTheirPage() throws Exception {
		// StandIns is stopped in the finally block, so it does not outlive the test when an
		// assertion fails.
		StandIns standIns = StandIns.start(app);
		try {
			// The current serial number decides which cloud reports belong to this device. Two of
			// the three uploads carry it, and one carries another serial.
			PreferenceHelper.getInstance(app).put("serialNo", "986990000033");
			CloudReportManager cloud = new CloudReportManager(app);
			for (String serial : new String[] { "986990000033", "986990000099", "986990000033" }) {
				cloud.uploadReport("{\"serial_number\":\"" + serial + "\",\"vin\":\"WBA00000000000001\",\"car_series\":\"BMW\","
						+ "\"system_list\":[]}");
			}
			MineActivity activity = open(null);
			ReportPagersFragment reports = (ReportPagersFragment) activity.getFragmentManager()
					.findFragmentById(R.id.layout_fragment_contanier);
			ViewPager pager = (ViewPager) activity.findViewById(R.id.report_pager);
			// Page 1 of the pager is the cloud report list. The false argument switches without
			// animation.
			pager.setCurrentItem(1, false);
			UiWait.idle();
			// The cloud page offers "more" and no delete or rename.
			assertEquals(View.VISIBLE, button(reports.bottomLayout, app.getString(R.string.btn_more)).getVisibility());
			assertEquals(View.GONE, button(reports.bottomLayout, app.getString(R.string.btn_del)).getVisibility());
			ArrayList<View> found = new ArrayList<View>();
			// The cloud list is found by its content description, not by an id.
			pager.findViewsWithText(found, app.getString(R.string.mine_report_cloud), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			ListView list = (ListView) found.get(0);
			long now = SystemClock.uptimeMillis();
			// A press at y=10 and a release at y=400, 100 ms later, makes a downward drag on the
			// list, which starts the pull that loads the cloud reports.
			list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
			list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 400, 0));
			// Only the two uploads with the device's serial appear. Header rows are subtracted
			// from the adapter count.
			assertTrue(UiWait.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2));
			// id=3 is the third upload, so the report uploaded last comes first.
			assertTrue(reports.cloudReports.get(0).getReport_url().endsWith("id=3"));

			// The first position after the headers is the first report, and clicking it opens its
			// detail page.
			list.performItemClick(null, list.getHeaderViewsCount(), 0);
			UiWait.idle();
			WebRemoteDiagReportFragment page = (WebRemoteDiagReportFragment) activity.getFragmentManager()
					.findFragmentById(R.id.layout_fragment_contanier);
			// The web page loads the cloud's base URL with "/reportDetail?id=" and the id of the
			// report clicked.
			assertEquals(standIns.cloud.baseUrl() + "/reportDetail?id=3", shadowOf(page.webView).getLastLoadedUrl());
		} finally {
			standIns.stop();
		}
	}

	/** The bottom menu button that shows text. */
	private static View button(ViewGroup bottom, String text) {
		// Only direct children of the bottom layout are returned: a match anywhere inside a child
		// returns that child, so visibility checks act on the whole button.
		for (int i = 0; i < bottom.getChildCount(); i++) {
			if (find(bottom.getChildAt(i), text) != null) {
				return bottom.getChildAt(i);
			}
		}
		// A missing button fails the test with its text named, instead of a null pointer later on.
		throw new AssertionError("no button " + text);
	}
}
