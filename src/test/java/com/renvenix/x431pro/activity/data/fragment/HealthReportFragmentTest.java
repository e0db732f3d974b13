/*
 * Exercises the local reports tab on two saved report rows, one loose PDF that has no row, and, in
 * one test, a report produced by a system scan. setUp seeds the report folder and table through
 * the shared helpers, then builds the activity and fetches the tab's fragment. The private helpers
 * tick rows, press bottom-bar buttons, tap list rows past the header and the fast-click guard,
 * read the next started activity and confirm the latest dialog. Each test checks the fragment's
 * adapters and the files on disk to see what an action changed.
 */
package com.renvenix.x431pro.activity.data.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportActivityTest;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.mine.ReadReportFragmentNew;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.DiagReportHelper;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The local reports tab: database rows and loose PDFs; filter, open, rename, share, delete. */
@RunWith(RobolectricTestRunner.class)
public class HealthReportFragmentTest {
	private Application app;
	private ReportActivity activity;
	private HealthReportFragment fragment;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ReportActivityTest.clean(app);
		// a click of an earlier test (at a later clock) would count as too fast
		org.robolectric.util.ReflectionHelpers.<android.util.SparseArray<?>>getStaticField(com.renvenix.golo3.util.ClickUtils.class, "lastClicks").clear();
		// The createTime values 3000 and 2000 fix the order of the two rows, with the first saved
		// ahead of the second; the loose PDF is expected after both.
		save("BMW_1.pdf", "BMW", "2024-01-05 10:00:00", 3000);
		save("AUDI_1.txt", "AUDI", "2024-02-07 11:00:00", 2000);
		ReportActivityTest.write(PathUtils.getReportPath() + "/loose.pdf", "%PDF-1.4");
		openReports();
	}

	private void openReports() {
		activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
		ReportActivityTest.layout(activity);
		fragment = (HealthReportFragment) ReportActivityTest.page(activity, R.id.tv_local_report);
	}

	/**
	 * Writes a report file named name into the report folder and saves a table row that points at
	 * it, with the given make, time string and createTime.
	 */
	private void save(String name, String make, String time, long created) throws Exception {
		DiagReport report = new DiagReport();
		report.setPdfFileName(ReportActivityTest.write(PathUtils.getReportPath() + "/" + name, "report").getPath());
		report.setStrcarType(make);
		report.setStrTime(time);
		report.createTime = created;
		DiagReportHelper.saveReport(app, report);
	}

	/**
	 * Gives the file name behind adapter entry index, so assertions can check both the order of
	 * entries and the result of a rename.
	 */
	private String name(int index) {
		return new File(fragment.reportAdapter.reports.get(index).getPdfFileName()).getName();
	}

	/** Ticks a row as the user does, on its check box area. */
	private void tick(int index) {
		// getView needs a parent, so a throwaway ListView serves. With no convertView the adapter
		// builds a fresh row, and clicking that row's check area ticks entry index.
		ListView list = new ListView(activity);
		fragment.reportAdapter.getView(index, null, list).findViewById(R.id.cb_list_select_area).performClick();
	}

	/**
	 * Bottom-bar children are addressed by index: the tests below use 1 to rename, 2 to share and
	 * 3 to delete the ticked reports.
	 */
	private void press(int button) {
		fragment.bottomLayout.getChildAt(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView list(String field) throws Exception {
		java.lang.reflect.Field f = HealthReportFragment.class.getDeclaredField(field);
		f.setAccessible(true);
		return (ListView) f.get(fragment);
	}

	/** Taps a row of the report list (the list's first position is its pull header), past the fast-click guard. */
	private void open(int position) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// Because of the header, list position p is adapter entry p - 1, so open(1) opens the
		// first report.
		list("reportListView").performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextStarted() {
		// getNextStartedActivity removes the intent it returns, so each started screen is seen
		// only once.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The tests confirm dialogs through button1; idling afterwards lets the confirmed action
		// finish on the main thread.
		dialog.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listFilterOpenRenameShareDelete() throws Exception {
		// The three entries are the two table rows and the loose PDF.
		assertEquals(3, fragment.reportAdapter.getCount());
		assertEquals("BMW_1.pdf", name(0));
		assertEquals("loose.pdf", name(2));

		// a PDF opens in the PDF viewer
		open(1);
		// open(1) opened entry 0, the first saved PDF, so the viewer receives that file's path as
		// file_path.
		Intent pdf = nextStarted();
		assertEquals(PdfSearchActivity.class.getName(), pdf.getComponent().getClassName());
		assertTrue(pdf.getStringExtra("file_path").endsWith("/BMW_1.pdf"));

		// rename the first report
		tick(0);
		press(1);
		com.renvenix.x431pro.widget.dialog.InputDialog rename = (com.renvenix.x431pro.widget.dialog.InputDialog) ShadowDialog.getLatestDialog();
		// The dialog is prefilled with the file name minus its extension. The confirmed name keeps
		// the .pdf extension, both on disk and in the adapter's first entry.
		assertEquals("BMW_1", rename.inputEdit.getText().toString());
		rename.inputEdit.setText("BMW_renamed");
		confirmDialog();
		assertTrue(new File(PathUtils.getReportPath(), "BMW_renamed.pdf").exists());
		assertFalse(new File(PathUtils.getReportPath(), "BMW_1.pdf").exists());
		assertEquals("BMW_renamed.pdf", name(0));

		// share the report (still ticked): its file goes to the share screen
		press(2);
		Intent share = nextStarted();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("FilePath").endsWith("/BMW_renamed.pdf"));

		// delete it: file and row go
		press(3);
		confirmDialog();
		assertFalse(new File(PathUtils.getReportPath(), "BMW_renamed.pdf").exists());
		// The adapter drops to two entries while the table keeps one row, because the loose PDF is
		// listed without ever having a row.
		assertEquals(2, fragment.reportAdapter.getCount());
		assertEquals(1, DiagReportHelper.queryReports(app, -1, -1, "", "", "", "").size());

		// filter by make, then open the report shown (not a PDF: the report page)
		int audi = -1;
		// The make's position in the make list is searched for rather than assumed; audi stays -1
		// if that make is absent.
		for (int i = 0; i < fragment.makeAdapter.getCount(); i++) {
			if ("AUDI".equals(fragment.makeAdapter.getItem(i))) {
				audi = i;
			}
		}
		list("makeListView").performItemClick(null, audi, audi);
		// With a make chosen, only that make's row remains, and the loose PDF, which has no row,
		// is no longer shown.
		assertEquals(1, fragment.reportAdapter.getCount());
		assertEquals("AUDI_1.txt", name(0));
		open(1);
		// A report that is not a PDF opens inside the activity as ReadReportFragmentNew, which is
		// found by its class name used as the fragment tag.
		assertTrue(activity.getFragmentManager().findFragmentByTag(
				com.renvenix.x431pro.activity.mine.ReadReportFragmentNew.class.getName()) != null);
	}

	@Test
	public void renameKeepsTheDialogOpenForAnExistingOrInvalidName() throws Exception {
		tick(0);
		press(1);
		com.renvenix.x431pro.widget.dialog.InputDialog rename = (com.renvenix.x431pro.widget.dialog.InputDialog) ShadowDialog.getLatestDialog();
		// onInputConfirmed is called directly, without the button. Both a name equal to the
		// existing loose.pdf and a name containing a slash are refused, so the dialog stays open
		// and the file keeps its old name.
		rename.onInputConfirmed("loose");
		assertTrue(rename.isShowing());
		rename.onInputConfirmed("bad/name");
		assertTrue(rename.isShowing());
		assertTrue(new File(PathUtils.getReportPath(), "BMW_1.pdf").exists());

		// with two ticked, rename asks for one report only
		tick(1);
		// Entry 0 is still ticked from above, so ticking entry 1 makes two, and rename answers
		// with a toast instead of a dialog.
		press(1);
		assertEquals(app.getString(R.string.toast_need_only_one_report),
				org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** A system scan's report (its Report button) opens on the report page with its systems and codes. */
	@Test
	public void aScanReportShowsItsSystemsAndCodes() throws Exception {
		// The diagnosis helpers need fresh vehicle-package singletons and a chosen serial before
		// the engine is bound and the demo diagnosis opens.
		VehiclePackages.resetSingletons();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		DiagnoseActivityTest.bindEngine(app);
		DiagnoseActivity diagnosis = DiagnoseActivityTest.open(app, "DEMO", true);
		DiagnoseActivityTest.tap(DiagnoseActivityTest.shown(diagnosis), 0); // System scan
		DiagnoseActivityTest.settle(diagnosis, SystemStatusCodeFragment.class).getBottomRightView(0).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // pre-repair

		// The reports screen is built again so that it loads the report the scan just saved.
		openReports();
		int scan = 0;
		// The scan's report file name starts with SystemStatus_. The search has no bound, so if no
		// such report exists, name runs past the list and the test errors.
		while (!name(scan).startsWith("SystemStatus_")) {
			scan++;
		}
		// Adding 1 skips the list's header row.
		open(scan + 1);
		ReadReportFragmentNew report = (ReadReportFragmentNew) activity.getFragmentManager()
				.findFragmentByTag(ReadReportFragmentNew.class.getName());
		String text = ((TextView) report.getView().findViewById(R.id.tv_report_content)).getText().toString();
		// The report text is passed as the failure message, so a failed check prints what the
		// report showed.
		assertTrue(text, text.contains("Engine\n") && text.contains("P0301") && text.contains("C0035"));
	}
}
