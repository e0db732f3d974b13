/*
 * Tests PdfSearchActivity on PDF reports. The report method writes a small PDF with one page per
 * string. The first test opens such a report, checks its page count, searches for a code found
 * only on the second page, and shares the file. The second test has ReportIntentService make a
 * report's PDF and prints it through the menu to the printer run by StandIns. It then checks that
 * the printer got one job and the temporary print file was removed.
 */
package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.artifex.mupdflib.SearchTaskResult;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.data.ReportActivityTest;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A PDF report opened from the local reports: its pages, a search that finds a word on page 2, and share. */
@RunWith(RobolectricTestRunner.class)
public class PdfSearchActivityTest {

	/**
	 * The file name is fixed, so each call overwrites the previous report.
	 */
	static File report(String... pages) throws Exception {
		File file = new File(PathUtils.getReportPath(), "BMW_report.pdf");
		Document document = new Document();
		// The writer is attached before the document is opened, so everything added goes into this
		// file.
		PdfWriter.getInstance(document, new FileOutputStream(file));
		document.open();
		for (int i = 0; i < pages.length; i++) {
			// A new page goes before each string but the first, so two strings give two pages.
			if (i > 0) {
				document.newPage();
			}
			document.add(new Paragraph(pages[i]));
		}
		// Closing the document finishes the PDF and closes its output stream; the file is
		// incomplete before that.
		document.close();
		return file;
	}

	@Test
	public void opensPagesAndSearches() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File pdf = report("Vehicle BMW X5 system scan", "Engine fault P0300 random misfire");
		// docType 3 and the two flags are the extras the viewer reads. The search flag is set only
		// in this test.
		Intent intent = new Intent(app, PdfSearchActivity.class).putExtra("file_path", pdf.getPath())
				.putExtra("docType", 3).putExtra("isShowBtn", true).putExtra("isShowSearch", true);
		PdfSearchActivity activity = Robolectric.buildActivity(PdfSearchActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		PdfSearchFragment fragment = (PdfSearchFragment) activity.getFragmentManager()
				.findFragmentByTag(PdfSearchFragment.class.getName());
		// A non-null core means the document opened; it then reports the two written pages.
		assertNotNull(fragment.core);
		assertEquals(2, fragment.core.countPages());
		assertEquals("2", ((TextView) fragment.getView().findViewById(R.id.page_count)).getText().toString());

		((EditText) activity.findViewById(R.id.edit_search)).setText("P0300");
		activity.findViewById(R.id.edit_search_btn).performClick();
		// Polls up to 50 rounds, each advancing the looper 100 ms and sleeping 50 ms, for a result
		// with a page number of zero or more. Page numbers count from zero, so "P0300" on the
		// second page gives 1.
		for (int i = 0; i < 50 && (SearchTaskResult.get() == null || SearchTaskResult.get().pageNumber < 0); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		assertEquals(1, SearchTaskResult.get().pageNumber);

		// The second button of the menu (print, share) hands the file to the share screen.
		((android.view.ViewGroup) fragment.getView().findViewById(R.id.bottom_layout)).getChildAt(1).performClick();
		// The start is read from the application's shadow, which records the share activity
		// started with the file's path.
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(com.renvenix.x431pro.activity.share.ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(pdf.getPath(), share.getStringExtra("FilePath"));
	}

	/** A diagnosis report's PDF (made by the report service) is laid out again in the report font and goes to the printer. */
	@Test
	public void aDiagnosisReportPrintsOnTheWifiPrinter() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandIns standIns = StandIns.start(app);
		try {
			// The printer is started before the print, so the job has somewhere to go.
			standIns.startPrinter(app);
			// the report font is where the print's layout opens it: res/raw/ on the class path, as in an APK
			assertNotNull(PdfSearchFragment.class.getClassLoader().getResource(app.getString(R.raw.cour)));
			DiagReport made = new DiagReport();
			made.setTitle("Diagnosis report");
			made.setPdfText("Engine  P0300  Random misfire");
			made.setPdfFileName(new File(PathUtils.getReportPath(), "DEMO_report.pdf").getPath());
			// handleIntent runs the service's work on this thread, so the PDF exists as soon as
			// the call returns.
			Robolectric.buildIntentService(ReportIntentService.class, new Intent(ReportIntentService.ACTION_SAVE)
					.putExtra(ReportIntentService.EXTRA_CONTENT, made).putExtra(ReportIntentService.EXTRA_TYPE, "txt_pdf"))
					.handleIntent();
			Intent intent = new Intent(app, PdfSearchActivity.class).putExtra("file_path", made.getPdfFileName())
					.putExtra("docType", 3).putExtra("isShowBtn", true);
			PdfSearchActivity activity = Robolectric.buildActivity(PdfSearchActivity.class, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			PdfSearchFragment fragment = (PdfSearchFragment) activity.getFragmentManager()
					.findFragmentByTag(PdfSearchFragment.class.getName());
			((android.view.ViewGroup) fragment.getView().findViewById(R.id.bottom_layout)).getChildAt(0).performClick(); // print
			// The print writes its copy next to the report, with "tmp" added before the extension.
			File printed = new File(PathUtils.getReportPath(), "DEMO_reporttmp.pdf");
			// the printer may hold the job before the print's temporary file is deleted
			ReportActivityTest.waitFor(() -> !standIns.printer.getJobs().isEmpty() && !printed.exists());
			assertEquals(1, standIns.printer.getJobs().size());
			assertFalse(printed.exists());
		} finally {
			standIns.stop();
		}
	}
}
