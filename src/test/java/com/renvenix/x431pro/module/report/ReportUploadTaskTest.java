/*
 * Tests ReportUploadTask and ReportSyncTask against the report upload cloud from StandIns. A
 * diagnosis's fault codes, VIN and system are gathered in the ExtraCarListProvider singleton; the
 * task either uploads them, which ReportUploadCloud records as a map of fields, or stores an
 * UpLoadReportInfo row through ReportDbManager. ReportSyncTask later sends stored rows and deletes
 * them. setUp resets singletons, turns upload on, sets user and serial, selects the china edition
 * and empties the table, so every count starts at zero. The last test drives the whole path
 * through DiagnoseActivity and a connectivity broadcast reaching MainActivity.
 */
package com.renvenix.x431pro.module.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.stub.cloud.report.ReportUploadCloud;
import com.renvenix.x431pro.Device;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.module.report.db.ReportDbManager;
import com.renvenix.x431pro.module.report.model.UpLoadReportInfo;
import com.renvenix.x431pro.utils.CarSoftInfo;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The report upload at the end of a diagnosis: sent when the setting asks; kept and retried when it fails. */
@RunWith(RobolectricTestRunner.class)
public class ReportUploadTaskTest {
	static final String SERIAL = "986990000003";
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		VehiclePackages.resetSingletons(); // settings and diagnosis of this test's application
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		// Upload setting on, a nonempty user id and the serial are each a condition for sending;
		// the tests turn them off one at a time.
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		prefs.put("is_upload_report", true);
		prefs.put("user_id", "1001");
		prefs.put("serialNo", SERIAL);
		// the edition whose upload goes through the report service (the other posts its JSON to the import service)
		prefs.put("china_edition", true);
		// Rows left by earlier tests are deleted so kept() counts only this test's reports; the
		// manager is closed so later ones open the database afresh.
		ReportDbManager db = new ReportDbManager(app);
		db.dao.deleteAll();
		db.close();
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	/**
	 * Builds the task for one diagnosis: a single fault code with title and status, the VIN and
	 * the system path go into the ExtraCarListProvider singleton the task reads, and CarSoftInfo
	 * gives car name and serial.
	 */
	private ReportUploadTask diagnosis(String code) {
		BasicFaultCodeBean fault = new BasicFaultCodeBean();
		fault.setId(code);
		fault.setTitle("Misfire");
		fault.setStatus("current");
		ArrayList<BasicFaultCodeBean> codes = new ArrayList<>();
		codes.add(fault);
		// The VIN field is set directly on the singleton; the "vin" field of the upload comes from
		// here.
		ExtraCarListProvider.getInstance().vin = "WBA00000000000009";
		ExtraCarListProvider.getInstance().addFaultCodes(codes, "Engine", "BMW > Engine");
		CarSoftInfo soft = new CarSoftInfo();
		soft.setCarName("BMW");
		soft.setSerialNum(SERIAL);
		return new ReportUploadTask(app, soft, null, null);
	}

	/**
	 * Opens and closes its own manager on each call, returning every stored row.
	 */
	private List<UpLoadReportInfo> kept() {
		ReportDbManager db = new ReportDbManager(app);
		List<UpLoadReportInfo> rows = db.dao.loadAll();
		db.close();
		return rows;
	}

	@Test
	public void uploadKeepsFailuresAndRetriesThem() throws Exception {
		// The cloud object is taken from the shared state map by its key, so its uploaded() list
		// is the one the server appends to.
		ReportUploadCloud cloud = (ReportUploadCloud) standIns.cloud.state().get("report.uploadCloud");
		diagnosis("P0300").run();
		assertEquals(1, cloud.uploaded().size());
		assertEquals(SERIAL, cloud.uploaded().get(0).get("pro_serial_no"));
		assertEquals("WBA00000000000009", cloud.uploaded().get(0).get("vin"));
		// A successful upload stores nothing.
		assertEquals(0, kept().size());

		// the cloud out of reach: the report is kept, and sent by the next sync
		standIns.cloud.stop();
		diagnosis("P0171").run();
		assertEquals(1, kept().size());
		standIns.cloud.start();
		// The app is pointed at the restarted cloud before the sync runs.
		com.renvenix.stub.cloud.CloudServer.pointAppAt(app, standIns.cloud);
		new ReportSyncTask(app).run();
		// The sync sends the stored row: one earlier upload plus this one gives 2, and the table
		// is empty again.
		assertEquals(2, cloud.uploaded().size());
		assertEquals(0, kept().size());
	}

	@Test
	public void nothingIsSentWhenTheSettingIsOffAndNoUserMeansKeptForLater() throws Exception {
		ReportUploadCloud cloud = (ReportUploadCloud) standIns.cloud.state().get("report.uploadCloud");
		PreferenceHelper.getInstance(app).put("is_upload_report", false);
		diagnosis("P0300").run();
		assertEquals(0, cloud.uploaded().size());
		assertEquals(0, kept().size());
		// The collected fault codes are cleared even when nothing is sent.
		assertEquals(0, ExtraCarListProvider.getInstance().faultCodes.length());

		PreferenceHelper.getInstance(app).put("is_upload_report", true);
		// An empty user id still leads to no upload, but the report is stored, keyed by the
		// serial.
		PreferenceHelper.getInstance(app).put("user_id", "");
		diagnosis("P0300").run();
		assertEquals(0, cloud.uploaded().size());
		assertEquals(1, kept().size());
		assertEquals(SERIAL, kept().get(0).getReport_key());
	}

	@Test
	public void theOverseasBuildPostsItsJsonToTheCloudAddressAndRetriesFailures() throws Exception {
		ReportUploadCloud cloud = (ReportUploadCloud) standIns.cloud.state().get("report.uploadCloud");
		// False selects the other edition's upload path; the same ReportUploadCloud records it, so
		// the same counts hold.
		PreferenceHelper.getInstance(app).put("china_edition", false);
		diagnosis("P0420").run();
		assertEquals(1, cloud.uploaded().size());
		assertEquals(SERIAL, cloud.uploaded().get(0).get("pro_serial_no"));
		assertEquals(0, kept().size());

		// not taken: kept, and posted again by the next sync
		standIns.cloud.stop();
		diagnosis("P0171").run();
		assertEquals(1, kept().size());
		standIns.cloud.start();
		com.renvenix.stub.cloud.CloudServer.pointAppAt(app, standIns.cloud);
		new ReportSyncTask(app).run();
		assertEquals(2, cloud.uploaded().size());
		assertEquals(0, kept().size());
	}

	/** A diagnosis made while the report service is out of reach: kept at its end, sent when the network comes again. */
	@Test
	public void aDiagnosisReportKeptAtItsEndGoesOnReconnect() throws Exception {
		ReportUploadCloud cloud = (ReportUploadCloud) standIns.cloud.state().get("report.uploadCloud");
		standIns.cloud.stop();
		// The DEMO package of the shared serial is diagnosed through the real activity while the
		// cloud is stopped.
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		DiagnoseActivityTest.bindEngine(app);
		DiagnoseActivity activity = DiagnoseActivityTest.open(app, "DEMO", true);
		DiagnoseActivityTest.tap(DiagnoseActivityTest.shown(activity), 0); // System scan
		DiagnoseActivityTest.settle(activity, SystemStatusCodeFragment.class);
		// Back is pressed at most twice, each time settling on the menu; the loop stops early if
		// one press already finishes the activity.
		for (int i = 0; i < 2 && !activity.isFinishing(); i++) { // back to the menu, back out of it
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			DiagnoseActivityTest.settle(activity, MenuListFragment.class);
		}
		// The report is stored when the diagnosis ends, so this waits until exactly one row
		// appears.
		EcologyRun.waitUntil(() -> kept().size() == 1);

		standIns.cloud.start();
		com.renvenix.stub.cloud.CloudServer.pointAppAt(app, standIns.cloud);
		// MainActivity is set up before the broadcast so a receiver exists to react to the network
		// change.
		Device.prepare(app);
		Robolectric.buildActivity(MainActivity.class).setup();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Waits for both the upload and the deletion of the stored row.
		EcologyRun.waitUntil(() -> cloud.uploaded().size() == 1 && kept().isEmpty());
		assertEquals(VehiclePackages.SERIAL, cloud.uploaded().get(0).get("pro_serial_no"));
		// P0301 comes from the DEMO scan, not from the diagnosis() helper.
		assertTrue(cloud.uploaded().get(0).get("fault_codes").contains("P0301"));
	}
}
