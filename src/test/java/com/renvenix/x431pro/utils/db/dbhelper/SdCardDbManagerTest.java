/*
 * Tests DiagReportHelper over SdCardDbManager's database "prodb" in the PathUtils database folder:
 * saving reports, listing them with a brand filter, dropping rows whose PDF file is gone, and
 * upgrading a version-5 file to version 6 while keeping its rows. setUp clears the SdCardDbManager
 * singleton so each test opens the database afresh; that is what lets the second test write an old
 * file before the manager opens it.
 */
package com.renvenix.x431pro.utils.db.dbhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.diagnose.DiagReportHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The diagnosis-report and history database "prodb" (schema 6) on the storage card. */
@RunWith(RobolectricTestRunner.class)
public class SdCardDbManagerTest {
	private Context context;

	@Before
	public void setUp() {
		// Without this the manager of an earlier test would keep its open database and the upgrade
		// would not run.
		ReflectionHelpers.setStaticField(SdCardDbManager.class, "instance", null);
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Creates the empty PDF file and its folders first, since a query drops rows whose file is
	 * missing; then fills type, brand, a fixed serial, the path and the title "<brand> report".
	 */
	private static DiagReport report(int type, String brand, File pdf) throws Exception {
		pdf.getParentFile().mkdirs();
		pdf.createNewFile();
		DiagReport report = new DiagReport();
		report.type = type;
		report.brand = brand;
		report.serial = "986912345678";
		report.setPdfFileName(pdf.getPath());
		report.setTitle(brand + " report");
		return report;
	}

	@Test
	public void aSavedReportIsListedAndAGoneFileDropsItsRow() throws Exception {
		File dir = new File(PathUtils.getReportDir());
		DiagReport audi = report(0, "AUDI", new File(dir, "audi.pdf"));
		DiagReport bmw = report(1, "BMW", new File(dir, "bmw.pdf"));
		// Each save is expected to return a positive result.
		assertTrue(DiagReportHelper.saveReport(context, audi) > 0);
		assertTrue(DiagReportHelper.saveReport(context, bmw) > 0);

		// The -1 and null arguments give the unfiltered list, here both reports.
		List<DiagReport> all = DiagReportHelper.queryReports(context, -1, -1, null, null, null, null);
		assertEquals(2, all.size());
		// "BM" as the fifth argument returns only the BMW report, so that filter matches part of
		// the brand.
		List<DiagReport> bmws = DiagReportHelper.queryReports(context, -1, -1, null, null, "BM", null);
		assertEquals("BMW report", bmws.get(0).getTitle());
		assertEquals(1, bmws.size());

		// Deleting the BMW PDF makes the next query leave it out and remove its row: the table
		// count drops to 1, not just the list.
		new File(bmw.getPdfFileName()).delete();
		assertEquals(Arrays.asList("AUDI report"), titles(DiagReportHelper.queryReports(context, -1, -1, null, null, null, null)));
		assertEquals(1, SdCardDbManager.getInstance(context).daoSession.diagReportOrHistoryDao.count());
	}

	/**
	 * Maps reports to titles, keeping list order.
	 */
	private static List<String> titles(List<DiagReport> reports) {
		return reports.stream().map(DiagReport::getTitle).collect(java.util.stream.Collectors.toList());
	}

	@Test
	public void anOlderDatabaseGainsTheRemoteUrlColumnAndKeepsItsRows() throws Exception {
		// The file is made by hand with the version-5 table, which lacks strRemoteReportURL and
		// the other tables.
		File file = new File(PathUtils.getDbDirectory(), "prodb");
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE DIAG_REPORT_OR_HISTORY_INFO (_id INTEGER PRIMARY KEY AUTOINCREMENT, TYPE INTEGER,"
				+ " STATUS INTEGER, NAME TEXT, MODEL TEXT, BRAND TEXT, SERIAL TEXT, CREATE_TIME INTEGER,"
				+ " PDF_FILE_NAME TEXT, PDF_TEXT TEXT, STR_REPORT_TIME TEXT, STR_TIME TEXT, STRCAR_TYPE TEXT, TITLE TEXT)");
		File pdf = new File(PathUtils.getReportDir(), "old.pdf");
		// The row points at a PDF that exists, so the gone-file check keeps it after the upgrade.
		report(0, "VW", pdf);
		old.execSQL("INSERT INTO DIAG_REPORT_OR_HISTORY_INFO (TYPE, STATUS, NAME, MODEL, BRAND, SERIAL, CREATE_TIME,"
				+ " PDF_FILE_NAME, TITLE) VALUES (0, 0, '', '', 'VW', '', 1, ?, 'old')", new Object[] { pdf.getPath() });
		// Version 5 below the manager's schema 6 makes opening run the upgrade; the file is closed
		// first so the manager opens it alone.
		old.setVersion(5);
		old.close();

		// This first query opens the manager and so performs the upgrade.
		List<DiagReport> reports = DiagReportHelper.queryReports(context, -1, -1, null, null, null, null);

		assertEquals(Arrays.asList("old"), titles(reports));
		SQLiteDatabase db = (SQLiteDatabase) SdCardDbManager.getInstance(context).database.getRawDatabase();
		assertEquals(6, db.getVersion());
		try (Cursor cursor = db.rawQuery("SELECT strRemoteReportURL FROM DIAG_REPORT_OR_HISTORY_INFO", null)) {
			assertTrue(cursor.moveToFirst());
			// The added column reads as an empty string, not null, for the row that existed
			// before.
			assertEquals("", cursor.getString(0));
		}
		// rawQuery fails if the table does not exist; limit 0 reads no rows.
		db.rawQuery("SELECT * FROM USER_INFO limit 0", null).close(); // the missing tables were made
	}
}
