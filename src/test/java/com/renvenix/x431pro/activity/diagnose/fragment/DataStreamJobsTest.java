/*
 * Tests of the data-stream page's jobs, with the test itself sending data frames in place of the
 * engine. setUp binds the app to a real DiagnoseService through a spy Messenger: the spy records
 * the bundle of each MSG_SEND_STRING message into sent and forwards every message to the service.
 * openStream opens the page, and push builds a three-row frame and dispatches it through
 * DataStreamRegistry.controller. The tests press bottom-bar buttons by index: 0 select, 1 report,
 * 2 list, 3 combined graph, 4 graph grid, 6 upload, 7 record, 8 make sample, 9 compare to sample.
 * Sample files on disk are shared between tests, so lookups search them by name.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.find;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.open;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.settle;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.shown;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.chart.ChartView;
import com.renvenix.chart.GraphView;
import com.renvenix.chart.charts.LineChart;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;
import com.renvenix.diagnosemodule.service.DiagnoseService;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.stub.cloud.report.ReportUploadCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamRegistry;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.SampleDsFileInfo;
import com.renvenix.x431pro.utils.SampleDsFileUtils;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The data-stream page's jobs on frames the test sends as the engine: alarms, samples, graphs, record, report, upload. */
@RunWith(RobolectricTestRunner.class)
public class DataStreamJobsTest {
	/**
	 * The text colour the tests expect for a value in alarm.
	 */
	private static final int ALARM = Color.rgb(231, 57, 56);
	private Application app;
	/** Bundles of the messages the app sent to the engine. */
	private final List<Bundle> sent = new ArrayList<Bundle>();
	/**
	 * Counts pushes within a test; even counts give gear "P" and odd counts give "D", so the first
	 * frame shows P.
	 */
	private int tick;

	@Before
	public void setUp() {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		// The service is real, so forwarded messages reach the engine's handling as usual.
		DiagnoseService engine = Robolectric.buildService(DiagnoseService.class).create().get();
		final Messenger real = new Messenger(engine.onBind(new Intent(app, DiagnoseService.class)));
		// The handler copies the data into a new Bundle because the Message is recycled once
		// handled; it forwards Message.obtain(msg) for the same reason.
		Messenger spy = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == DiagnoseConstants.MSG_SEND_STRING) {
					sent.add(new Bundle(msg.getData()));
				}
				try {
					real.send(Message.obtain(msg));
				} catch (RemoteException e) {
					// handleMessage cannot throw a checked exception, so a failed forward is
					// thrown unchecked and fails the test.
					throw new IllegalStateException(e);
				}
			}
		});
		// Binding to DiagnoseService now yields the spy's binder, so every message the app sends
		// passes through it.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DiagnoseService.class), spy.getBinder());
	}

	/**
	 * Moves the main looper clock forward, running any post due within millis.
	 */
	private static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Opens Engine > Data stream; from then on the test sends the frames in place of the engine. */
	private DataStreamShowFragment openStream(DiagnoseActivity activity) throws Exception {
		// Index 1 of the shown menu, then index 2 of the next menu, opens the data-stream page.
		tap(shown(activity), 1);
		tap(settle(activity, MenuListFragment.class), 2);
		DataStreamShowFragment stream = settle(activity, DataStreamShowFragment.class);
		// Cleared once the page is shown and before the first pushed frame; the 1 s run then
		// drains the posts queued by opening.
		DiagnoseConstants.DATASTREAM_REFRESH_CONTROL = false;
		run(1000);
		return stream;
	}

	/** A frame as the engine sends it: speed, coolant (alarm when status "1"), gear (text, no unit). */
	private void push(int rpm, String coolantStatus) {
		// Columns: id, title, value, unit, standard range, status. The gear has no unit or range,
		// so graphs and samples treat it as text.
		String[][] rows = {{"1", "Engine speed", String.valueOf(rpm), "rpm", "650-900", "0"},
				{"2", "Coolant temperature", "130", "°C", "80-105", coolantStatus},
				{"5", "Gear", tick++ % 2 == 0 ? "P" : "D", "", "", "0"}};
		ArrayList<BasicDataStreamBean> frame = new ArrayList<BasicDataStreamBean>();
		for (String[] row : rows) {
			BasicDataStreamBean bean = new BasicDataStreamBean();
			bean.setId(row[0]);
			bean.setTitle(row[1]);
			bean.setValue(row[2]);
			bean.setUnit(row[3]);
			bean.setStandardvalue(row[4]);
			bean.setValuestatus(row[5]);
			// doConversion runs after every field is set, so it sees the whole row.
			bean.doConversion();
			frame.add(bean);
		}
		// The frame is handed over on the calling thread, and run(10) lets the list update on the
		// main looper before the assertions read it.
		DataStreamRegistry.controller.dispatch(frame);
		run(10);
	}

	/**
	 * getChildAt counts shown children only; all three rows fit on screen, so row 0 is engine
	 * speed.
	 */
	private static TextView cell(ListView list, int row, int id) {
		return (TextView) list.getChildAt(row).findViewById(id);
	}

	@Test
	public void unitsAlarmsAndCompareToSample() throws Exception {
		// A sample named "idle" bounds engine speed at 0 to 700, below the frame's 650-900 range.
		SampleDsFileInfo info = new SampleDsFileInfo();
		BasicSampleDataStreamBean idle = new BasicSampleDataStreamBean();
		idle.setId("1");
		idle.setTitle("Engine speed");
		idle.setUnit("rpm");
		idle.setConversionLeastValue(0, 0);
		idle.setConversionMaximalValue(700, 0);
		info.getArSampleDataStream().add(idle);
		assertTrue(SampleDsFileUtils.saveFile(info, "idle"));
		// With the compare tip turned off, button 9 opens the file picker directly; compare the
		// other test, which confirms the tip first.
		PreferenceHelper.getInstance(app).put("is_show_tip_comp_sample_ds", false);

		DiagnoseActivity activity = open(app, "DEMO", true);
		DataStreamShowFragment stream = openStream(activity);
		push(800, "1");
		ListView list = (ListView) stream.getView().findViewById(R.id.lv_datastream);
		assertEquals("rpm", cell(list, 0, R.id.unit).getText().toString());
		assertEquals("°C", cell(list, 1, R.id.unit).getText().toString());
		// At 800 within 650-900 with status "0", speed is not in alarm; coolant is, because its
		// status is "1".
		assertNotEquals(ALARM, cell(list, 0, R.id.value).getCurrentTextColor());
		assertEquals(ALARM, cell(list, 1, R.id.value).getCurrentTextColor());

		stream.getBottomRightView(9).performClick(); // compare to a sample
		run(100);
		ListView files = find(ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_sample_ds_file_file), ListView.class);
		// The loop finds idle's position in readFiles(), which is taken as the picker's row order.
		int idleRow = 0; // the dialog lists the sample folder (other tests may have saved there too)
		while (!"idle".equals(SampleDsFileUtils.readFiles().get(idleRow).getFilename())) {
			idleRow++;
		}
		files.getAdapter().getView(idleRow, null, files).performClick();
		push(800, "0");
		// Once the sample is picked, its 0 - 700 replaces the standard range and alone decides the
		// alarm: 800 alarms although the status is "0", and 600 does not.
		assertEquals("0 - 700", cell(list, 0, R.id.standValue).getText().toString());
		assertEquals(ALARM, cell(list, 0, R.id.value).getCurrentTextColor()); // 800 is above the sample
		push(600, "0");
		assertNotEquals(ALARM, cell(list, 0, R.id.value).getCurrentTextColor());
	}

	@Test
	public void combinedGraphGridOncePerSecondAndTextPoints() throws Exception {
		// This setting lets the unitless gear be graphed.
		PreferenceHelper.getInstance(app).put("is_allow_grap_no_unit", true);
		DiagnoseActivity activity = open(app, "DEMO", true);
		DataStreamShowFragment stream = openStream(activity);
		push(800, "0");
		ListView list = (ListView) stream.getView().findViewById(R.id.lv_datastream);
		stream.getBottomRightView(0).performClick(); // select
		run(100);
		// Rows 0 and 2, speed and gear, become the selection; the grid later receives them as [0,
		// 2].
		list.getChildAt(0).findViewById(R.id.cb_list_select).performClick();
		list.getChildAt(2).findViewById(R.id.cb_list_select).performClick();
		stream.getBottomRightView(3).performClick(); // combined graph in place of the list
		push(810, "0");
		View combined = stream.getView().findViewById(R.id.layout_combined_graph);
		assertEquals(View.VISIBLE, combined.getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertNotNull(find(combined, ChartView.class));
		stream.getBottomRightView(2).performClick(); // back to the list
		assertEquals(View.VISIBLE, list.getVisibility());

		stream.getBottomRightView(4).performClick(); // graph grid of the same two
		GraphGridFragment grid = settle(activity, GraphGridFragment.class);
		assertEquals("[0, 2]", grid.getArguments().getIntegerArrayList("SelectedIndexes").toString());
		GridView cells = find(grid.getView().findViewById(R.id.vp_graph_grid), GridView.class);
		final int[] redraws = {0};
		cells.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redraws[0]++;
			}
		});
		long start = System.currentTimeMillis();
		// Thread.sleep is needed because the grid times its redraws by the wall clock, not the
		// looper clock; nine pushes 250 ms apart last about 2 s.
		for (int i = 0; i < 9; i++) { // 4 frames a second for 2 s (the cells count wall-clock time)
			push(800 + i, "0");
			Thread.sleep(250);
		}
		long seconds = (System.currentTimeMillis() - start) / 1000; // more on a busy machine
		// Redraws are capped at about one per second: with seconds = 2, between 2 and 3 redraws
		// pass.
		assertTrue("redraws " + redraws[0] + " in " + seconds + " s", redraws[0] >= 2 && redraws[0] <= seconds + 1);
		// the gear has no unit: its values are text points, one Y label each
		View gear = cells.getAdapter().getView(1, null, cells);
		LineChart chart = (LineChart) find(gear, GraphView.class).getChart();
		// Pushes alternate P and D, and each distinct text becomes one Y label key.
		assertEquals("[P, D]", chart.getRenderer().getYLabelMap().keySet().toString());
	}

	@Test
	public void recordToX431AndReportTheStream() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		DataStreamShowFragment stream = openStream(activity);
		push(800, "0");
		// Recording starts after the 800 frame, so the file holds the 820 and 840 frames.
		stream.getBottomRightView(7).performClick(); // record
		push(820, "0");
		push(840, "0");
		stream.getBottomRightView(7).performClick(); // stop: name the file
		run(100);
		EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input);
		name.setText("trip");
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		run(100);
		// The record is saved under the typed name plus ".x431" in PathUtils.getDirectory().
		List<String> lines = Files.readAllLines(new File(PathUtils.getDirectory() + "trip.x431").toPath());
		assertEquals("NAMES\tEngine speed\tCoolant temperature\tGear", lines.get(2));
		assertEquals(7, lines.size());
		// The last DATA line holds the 840 frame; its gear is P because tick was 2 then.
		assertTrue(lines.get(6).startsWith("DATA\t") && lines.get(6).endsWith("\t840\t130\tP"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.datastream_record_rec_success)));

		// sent is cleared so only the report's message is counted.
		sent.clear();
		stream.getBottomRightView(1).performClick(); // report
		run(100);
		assertEquals(1, sent.size());
		assertEquals("100", sent.get(0).getString("type"));
		assertEquals("90", sent.get(0).getString("cmd"));
		// The report text uses the latest frame, one tab-separated line per stream.
		assertTrue(sent.get(0).getString("result").startsWith("Engine speed\t840\trpm\t650-900\n"));

		// Started only for the upload and stopped in finally, so a failed assertion still stops
		// it.
		StandIns standIns = StandIns.start(app);
		try {
			ReportUploadCloud cloud = (ReportUploadCloud) standIns.cloud.state().get("report.uploadCloud");
			stream.getBottomRightView(6).performClick(); // PDF upload: the cloud takes the values as a report
			EcologyRun.waitUntil(() -> !cloud.uploaded().isEmpty());
			assertEquals(1, cloud.uploaded().size());
			assertEquals(VehiclePackages.SERIAL, cloud.uploaded().get(0).get("pro_serial_no"));
			String cars = cloud.uploaded().get(0).get("cars"); // the vehicle's name, as the report's groups
			assertTrue(cars.length() > 0);
			String flow = cloud.uploaded().get(0).get("data_flow");
			// The first group in data_flow takes the vehicle name sent in cars.
			assertTrue(flow, flow.startsWith("[{\"system\":\"" + cars + "\",") && flow.contains("\"title\":\"Engine speed\""));
		} finally {
			standIns.stop();
		}
	}

	@Test
	public void editSampleLimitsAndSave() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		DataStreamShowFragment stream = openStream(activity);
		push(800, "0");
		// The current values become a sample; its tip appears first, and pressing button1 turns
		// the tip off, as the preference checks.
		stream.getBottomRightView(8).performClick(); // the values become a sample
		run(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick(); // the tip, "not show again" ticked
		assertFalse(PreferenceHelper.getInstance(app).getBoolean("is_show_tip_sample_ds", true));
		ModifySampleDSFragment edit = settle(activity, ModifySampleDSFragment.class);
		ListView rows = (ListView) activity.findViewById(R.id.lv_sample_ds);
		// Sample rows are sorted by title, so coolant comes first and speed is row 1, with its max
		// filled in from 800.
		assertEquals(2, rows.getAdapter().getCount()); // the gear has no number
		View speed = rows.getChildAt(1); // sorted by title: coolant, engine speed
		assertEquals("800.0", ((EditText) speed.findViewById(R.id.max_value)).getText().toString());
		// 950 is above the max of 800.0, so the save is refused with the error toast.
		type((EditText) speed.findViewById(R.id.min_value), "950");
		edit.getBottomRightView(0).performClick(); // min above max: not saved
		assertEquals(app.getString(R.string.toast_sample_datastream_data_error), ShadowToast.getTextOfLatestToast());
		EditText min = (EditText) speed.findViewById(R.id.min_value);
		// Deleting the third character of "950" must leave "95", not clear the field.
		min.getText().delete(2, 3); // a backspace takes the last digit only
		assertEquals("95", min.getText().toString());
		type((EditText) speed.findViewById(R.id.min_value), "650");
		type((EditText) speed.findViewById(R.id.max_value), "900");
		edit.getBottomRightView(0).performClick();
		run(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick(); // the name offered
		assertEquals(app.getString(R.string.toast_sample_datastream_save_success), ShadowToast.getTextOfLatestToast());
		// found counts id-1 rows in files named fileNameNoSuffix across all saved files, so 1
		// means one file written once.
		int found = 0;
		for (SampleDsFileInfo saved : SampleDsFileUtils.readFiles()) {
			for (BasicSampleDataStreamBean bean : saved.getArSampleDataStream()) {
				if (saved.getFilename().equals(edit.fileNameNoSuffix) && bean.getId().equals("1")) {
					assertEquals(650.0, bean.getDbLeastValue(), 0);
					assertEquals(900.0, bean.getDbMaximalValue(), 0);
					found++;
				}
			}
		}
		assertEquals(1, found); // one file, saved once

		// Back on the stream page, compare shows its tip this time, since this test did not turn
		// it off.
		activity.getFragmentManager().popBackStack(); // the stream's picker lists it under its vehicle
		run(100);
		stream.getBottomRightView(9).performClick();
		run(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick(); // its tip: Confirm starts the picker
		run(100);
		ListView files = find(ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_sample_ds_file_file), ListView.class);
		int row = 0;
		while (!edit.fileNameNoSuffix.equals(SampleDsFileUtils.readFiles().get(row).getFilename())) {
			row++;
		}
		View title = files.getAdapter().getView(row, null, files).findViewById(R.id.tv_title_info);
		// The picker titles each file with the path the sample was saved under.
		assertEquals("DEMO/Model/Year/SysName", ((TextView) title).getText().toString());
	}

	@Test
	public void aCancelledRecordLeavesNoFile() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		DataStreamShowFragment stream = openStream(activity);
		push(800, "0");
		stream.getBottomRightView(7).performClick();
		// Button 7's text reads "stop record" during recording and returns to "record" after the
		// cancel.
		assertEquals(app.getString(R.string.btn_stop_record), stream.getBottomRightViewText(7));
		push(820, "0");
		stream.getBottomRightView(7).performClick();
		run(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick(); // cancel
		run(100);
		// File.length() is also 0 for a missing file, so this holds whether the temp file was
		// emptied or removed.
		assertEquals(0, new File(PathUtils.getTempDirectory() + stream.tempFileName).length());
		assertTrue(!new File(PathUtils.getDirectory() + stream.defaultFileName + ".x431").exists());
		assertEquals(app.getString(R.string.btn_record), stream.getBottomRightViewText(7));
	}

	/** Touches a limit field, as the user does, and types the text. */
	private static void type(EditText field, String text) {
		// A touch (ACTION_UP at 1,1) comes before focus and text, as a user's tap would, and
		// run(10) then lets posted work run.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		field.requestFocus();
		field.setText(text);
		run(10);
	}
}
