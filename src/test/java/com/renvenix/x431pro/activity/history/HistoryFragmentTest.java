/*
 * Tests the phone layout of the history: the days of the current serial, the vehicles of the
 * selected day, and a vehicle's record with its fault codes. The vehicle method writes rows into
 * the SD-card database's VEHICLE_INFO and DTC_INFO tables with raw SQL. The openHistory method
 * opens HistoryFragment in MineModelActivity, and openRecord taps an item and checks the record's
 * code count. setUp clears the static singletons first, so each test reads databases made for its
 * own application. The scan helpers are package-visible and are reused by the other history tests.
 */
package com.renvenix.x431pro.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.login.LoginCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.activity.login.ActivateJointActivity;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.module.history.manager.HistoryDataManager;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.db.dbhelper.SdCardDbManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The diagnosis history of the device's serial number: days, then the vehicles of a day; a vehicle
 * opens its record. Nothing in the program writes the history tables (the diagnosis engine does),
 * so the rows are put there as it would.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
	/**
	 * Every row written by vehicle carries this serial, and the tests set it as the current
	 * serial.
	 */
	static final String SERIAL = "986990000004";

	/**
	 * Creates the history manager first, then inserts one VEHICLE_INFO row and one DTC_INFO row
	 * per code, and returns the new vehicle's _id. NUM_DTC is the number of codes as text, so two
	 * codes give "2". The model is always X5 and SYS_NUMBER is "1". The make is reused as the UID
	 * and the car name.
	 */
	static long vehicle(Application app, String make, String vin, String stamp, String... dtcs) {
		HistoryDataManager.getInstance(app);
		org.greenrobot.greendao.database.Database db = SdCardDbManager.getInstance(app).database;
		db.execSQL("INSERT INTO VEHICLE_INFO (SERIAL_NO, VIN, MARK, MODEL, VEHICLE_UID, CAR_NAME, TIME_STAMP, NUM_DTC, SYS_NUMBER)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{SERIAL, vin, make, "X5", make, make, stamp, String.valueOf(dtcs.length), "1"});
		// The largest _id is taken as the row just inserted. This holds because only this thread
		// inserts here. The fault codes are linked to that id.
		android.database.Cursor c = db.rawQuery("SELECT MAX(_id) FROM VEHICLE_INFO", null);
		c.moveToFirst();
		long id = c.getLong(0);
		c.close();
		// Each code is stored as current, in the Engine system, with "Fault " plus the code as its
		// description. With no codes, no DTC rows are written.
		for (String dtc : dtcs) {
			db.execSQL("INSERT INTO DTC_INFO (VEHICLE_ID, DTC, DESCRIPTION, STATUS, SYSTEM_NAME) VALUES (?, ?, ?, ?, ?)",
					new Object[]{id, dtc, "Fault " + dtc, "current", "Engine"});
		}
		return id;
	}

	/**
	 * Each round advances the main looper by 100 ms and then sleeps 100 ms of real time. Work
	 * posted to the looper and work on other threads both progress. Ten rounds make one second, so
	 * idle(2) is 20 rounds.
	 */
	static void idle(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	/**
	 * The history is reached through MineModelActivity's fragmentName extra. The two seconds of
	 * idling cover its first load.
	 */
	static MineModelActivity openHistory(Application app) throws InterruptedException {
		Intent intent = new Intent(app, MineModelActivity.class).putExtra("fragmentName", HistoryFragment.class.getName());
		MineModelActivity activity = Robolectric.buildActivity(MineModelActivity.class, intent).setup().get();
		idle(2);
		return activity;
	}

	/** Taps the vehicle at the position of the day's list; its record opens with its codes. */
	static HistoricalRecordsFragment openRecord(MineModelActivity activity, int position, int codes) throws Exception {
		// The position counts within recordAdapter, which holds the selected day's vehicles. After
		// the tap, the record fragment is found by its class-name tag. Its private dtcRecords list
		// is then checked against codes.
		ListView list = (ListView) activity.findViewById(R.id.history_list_view);
		HistoryListFragment.getInstance(activity).recordAdapter.getView(position, null, list)
				.findViewById(R.id.view_history_item_bg).performClick();
		idle(1);
		HistoricalRecordsFragment record = (HistoricalRecordsFragment) activity.getFragmentManager()
				.findFragmentByTag(HistoricalRecordsFragment.class.getName());
		assertNotNull(record);
		// dtcRecords is private, so it is read by reflection.
		java.lang.reflect.Field dtcs = HistoricalRecordsFragment.class.getDeclaredField("dtcRecords");
		dtcs.setAccessible(true);
		assertEquals(codes, ((java.util.List<?>) dtcs.get(record)).size());
		return record;
	}

	/** A system scan of the DEMO vehicle: the history lists it, and its record opens with its codes. */
	static HistoryListFragment scanIsInHistory(Application app) throws Exception {
		// The engine is bound and the DEMO package opened. Item 0 of the shown menu starts the
		// system scan, and settle waits for its status-code screen before the history is opened.
		DiagnoseActivityTest.bindEngine(app);
		DiagnoseActivity diagnosis = DiagnoseActivityTest.open(app, "DEMO", true);
		DiagnoseActivityTest.tap(DiagnoseActivityTest.shown(diagnosis), 0); // System scan
		assertNotNull(DiagnoseActivityTest.settle(diagnosis, SystemStatusCodeFragment.class));

		MineModelActivity activity = openHistory(app);
		HistoryListFragment history = HistoryListFragment.getInstance(activity);
		// The scan is expected to add exactly one DEMO vehicle to the history. Its record opens
		// with four fault codes.
		assertEquals(1, history.recordAdapter.getCount());
		assertEquals("DEMO", history.vehicleList.get(0).getMark());
		openRecord(activity, 0, 4);
		return history;
	}

	@Before
	public void setUp() {
		// Each of these classes keeps its singleton in a static field named instance. Nulling it
		// makes the next getInstance build a fresh one for the current test's application.
		VehiclePackages.resetSingletons();
		for (Class<?> type : new Class<?>[] { HistoryListFragment.class, HistoryDataManager.class, SdCardDbManager.class }) {
			org.robolectric.util.ReflectionHelpers.setStaticField(type, "instance", null);
		}
	}

	@Test
	public void historyBySerialNumberOpensARecord() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceHelper.getInstance(app).put("carSerialNo", SERIAL);
		SerialNumberEntity device = new SerialNumberEntity();
		device.serialNo = SERIAL;
		DbManager.getInstance(app).daoSession.serialNumberDao.insert(device);
		// There are three records: two on one day (the BMW at 09:00 with two codes and the AUDI at
		// 15:00 with none) and the other BMW on an earlier day.
		vehicle(app, "BMW", "WBA00000000000001", "2024-03-02 09:00:00", "P0300", "P0171");
		vehicle(app, "AUDI", "WAU00000000000002", "2024-03-02 15:00:00");
		vehicle(app, "BMW", "WBA00000000000003", "2024-02-10 10:00:00");

		MineModelActivity activity = openHistory(app);
		HistoryListFragment history = HistoryListFragment.getInstance(activity);
		// Two days are listed. The selected one is the later day, whose two vehicles come newest
		// first: the AUDI at 15:00 at position 0, and the BMW at 09:00 at position 1.
		assertEquals(2, history.dateAdapter.getCount());
		assertEquals(2, history.recordAdapter.getCount());
		assertEquals("WAU00000000000002", history.vehicleList.get(0).getVIN());

		// Position 1 is the morning BMW, whose record must hold its two codes.
		HistoricalRecordsFragment record = openRecord(activity, 1, 2);
		// The record's bottom bar must be shown before the VIN field is read.
		UiWait.shows(record.getView(), (android.view.ViewGroup) activity.findViewById(R.id.bottom_layout));
		java.lang.reflect.Field vin = HistoricalRecordsFragment.class.getDeclaredField("vinText");
		vin.setAccessible(true);
		assertEquals("WBA00000000000001", ((android.widget.TextView) vin.get(record)).getText().toString());
	}

	/** The connector activated on the signed-in account, a system scan on it: its history lists the scan and opens it. */
	@Test
	public void theActivatedConnectorsScanIsInItsHistory() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StandIns standIns = StandIns.start(app);
		try {
			// The mechanic is signed in first, then the cloud gets a connector with its activation
			// code.
			EcologyRun.signIn(app, standIns.cloud, "mechanic");
			LoginCloud.addConnector(standIns.cloud, VehiclePackages.SERIAL, "AC7731");
			final ActivateJointActivity activate = Robolectric.buildActivity(ActivateJointActivity.class).setup().get();
			((EditText) activate.findViewById(R.id.et_activate_serialno)).setText(VehiclePackages.SERIAL);
			((EditText) activate.findViewById(R.id.et_activate_code)).setText("AC7731");
			// Activation with the matching serial and code finishes the activity, which the wait
			// relies on.
			activate.findViewById(R.id.btn_activate).performClick();
			EcologyRun.waitUntil(() -> activate.isFinishing());
			scanIsInHistory(app);
		} finally {
			// The finally block stops StandIns even when the activation or scan fails.
			standIns.stop();
		}
	}

	/** A serial preset as the current one, without sign-in and not in the serial table: its scan is in its history. */
	@Test
	public void aPresetSerialsScanIsInItsHistory() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// useSerial only makes the serial current, and no serial-table row is inserted here. Even
		// so, the history lists exactly one device, and the assertion checks that.
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		assertEquals(1, scanIsInHistory(app).dbDevices.size());
	}
}
