/*
 * Exercises the feedback screens against the services started by StandIns: the vehicle log grid
 * per serial number, sending a chosen log with photos, the upgrade offer, the upload of queued
 * offline feedback and the feedback history with its unread badge. setUp wipes the root directory,
 * starts StandIns, registers two serial numbers in the database and makes SERIAL_A the current
 * one; tearDown stops StandIns. Tests build the diagnosis logs and offline records on disk with
 * log() and queue(), then drive the activities with clicks and pull gestures. The FeedbackCloud
 * taken from the cloud state records every upload, so each test can check what was sent and what
 * was deleted from the device.
 */
package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.feedback.FeedbackCloud;
import com.renvenix.stub.cloud.login.LoginCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.activity.setting.helper.HistoryDataManager;
import com.renvenix.x431pro.activity.setting.util.DiagnosticLogHolder;
import com.renvenix.x431pro.menu.BadgeController;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.widget.HomePageItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Feedback: vehicle logs, sending a log, offline feedback and history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class FeedbackTest {
	/**
	 * SERIAL_A is the current serial number after setUp. SERIAL_B is also in the database, so the
	 * screen can switch to it.
	 */
	private static final String SERIAL_A = "986990000011";
	private static final String SERIAL_B = "986990000022";
	private Application app;
	private StandIns standIns;
	/**
	 * Records what the cloud received: feedback() lists each upload's form fields in order,
	 * file(id) returns its zip bytes, and reply() adds an answer to a record.
	 */
	private FeedbackCloud feedback;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Singletons of an earlier test keep that test's application.
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DbManager.class, "instance", null);
		// HistoryDataManager is reset too, because tests read its feedbackUploaded and
		// refreshRequested flags.
		ReflectionHelpers.setStaticField(HistoryDataManager.class, "instance", null);
		ReflectionHelpers.setStaticField(NetworkUtils.class, "lastClickTime", -1000000L);
		com.renvenix.x431pro.utils.fileio.FileUtils.deleteFolder(PathUtils.getRootDir());
		standIns = StandIns.start(app);
		// Taken from the cloud's state map under "feedback.cloud", so assertions see the same
		// object the services write to.
		feedback = (FeedbackCloud) standIns.cloud.state().get("feedback.cloud");
		// Both serial numbers are stored, so the screen knows of SERIAL_B when the broadcast
		// switches to it.
		DbManager.getInstance(app).daoSession.serialNumberDao.insert(SERIAL_A);
		DbManager.getInstance(app).daoSession.serialNumberDao.insert(SERIAL_B);
		PreferenceHelper.getInstance(app).put("serialNo", SERIAL_A);
	}

	@After
	public void tearDown() {
		// Runs after every test, including failed ones, so the started services do not carry over
		// into the next test.
		standIns.stop();
	}

	private void signIn() throws Exception {
		// Creates the account on the cloud before logging in, then waits until login_state holds
		// "1"; the tests that call this need a signed-in user.
		LoginCloud.addUser(standIns.cloud, "tester", "secret1", "tester@example.com");
		new LoginManager(app).login("tester", "secret1");
		assertTrue(UiWait.until(() -> "1".equals(PreferenceHelper.getInstance(app).getString("login_state"))));
	}

	/** A diagnosis log as the engine leaves it: <log dir>/<serial>/<vehicle>/<file>. */
	private static File log(String serialNo, String vehicle, String name) throws Exception {
		// The vehicle folder's name is what the screens show as the vehicle and pass on as
		// softPackageId. Missing parent folders are created.
		File file = new File(PathUtils.getDiagnoseLogDir() + "/" + serialNo + "/" + vehicle, name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(("log of " + vehicle).getBytes("UTF-8"));
		}
		return file;
	}

	private static void clickItem(AbsListView list, int position) {
		// A list that has not been laid out has no child views. Measuring and laying it out at
		// exactly 1000x2000 creates the rows, so the clicked child is a real row view. The child
		// index is the position minus the first visible position.
		list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1000, 2000);
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(child, position, list.getItemIdAtPosition(position));
		UiWait.idle();
	}

	/**
	 * Collects every entry name of the zip bytes in stored order, so a test can check which files
	 * an upload contained.
	 */
	private static List<String> zipEntries(byte[] zip) throws Exception {
		List<String> names = new ArrayList<String>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
				names.add(entry.getName());
			}
		}
		return names;
	}

	@Test
	public void vehicleLogListShowsTheVehiclesOfEachSerialNumber() throws Exception {
		// SERIAL_A gets two BMW logs and one AUDI log; SERIAL_B gets one VW log.
		log(SERIAL_A, "BMW", "a1.txt");
		log(SERIAL_A, "BMW", "a2.txt");
		log(SERIAL_A, "AUDI", "a3.txt");
		log(SERIAL_B, "VW", "b1.txt");
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		UiWait.idle();
		GridView grid = (GridView) activity.findViewById(R.id.gridview_vehicle_log);
		assertEquals(SERIAL_A, ((TextView) activity.findViewById(R.id.tv_serialNo)).getText().toString());
		// The grid shows vehicles, not files: BMW and AUDI give 2 entries for SERIAL_A, even
		// though there are three files.
		assertEquals(2, grid.getAdapter().getCount());

		// The "changeSerialnum" broadcast with an "mSerialNo" extra switches the screen to
		// SERIAL_B, and the grid reloads to its single VW entry.
		app.sendBroadcast(new Intent("changeSerialnum").putExtra("mSerialNo", SERIAL_B));
		UiWait.idle();
		assertEquals(SERIAL_B, ((TextView) activity.findViewById(R.id.tv_serialNo)).getText().toString());
		assertEquals(1, grid.getAdapter().getCount());

		clickItem(grid, 0);
		Intent send = shadowOf(app).getNextStartedActivity();
		assertEquals(SendDiagnosticLogActivity1.class.getName(), send.getComponent().getClassName());
		assertEquals(SERIAL_B, send.getStringExtra("serialNo"));
		// The clicked vehicle's folder name is passed on as softPackageId, together with the
		// serial number.
		assertEquals("VW", send.getStringExtra("softPackageId"));
	}

	@Test
	public void aChosenLogIsSentWithItsProblemTypeAndPhotos() throws Exception {
		signIn();
		File chosen = log(SERIAL_A, "BMW", "a1.txt");
		log(SERIAL_A, "BMW", "a2.txt");
		// The photo is a few bytes written to the cache directory. Its path is the single row of
		// the cursor below.
		File photo = new File(app.getCacheDir(), "dash.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3 });
		}
		MatrixCursor media = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
		media.addRow(new Object[] { photo.getAbsolutePath() });
		// Registers MediaStoreOf under the media store authority, so the photo picker's queries
		// return this one-row cursor.
		org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreOf(media));

		Intent intent = new Intent(app, SendDiagnosticLogActivity1.class).putExtra("serialNo", SERIAL_A)
				.putExtra("softPackageId", "BMW");
		SendDiagnosticLogActivity1 activity = Robolectric.buildActivity(SendDiagnosticLogActivity1.class, intent).setup().get();
		// The version check runs first; the cloud has no newer BMW software, so the form shows.
		assertTrue(UiWait.until(() -> activity.feedbackLayout.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, activity.upgradeLayout.getVisibility());

		activity.findViewById(R.id.tv_choose_file).performClick();
		UiWait.idle();
		SelectLogFileFragment chooser = (SelectLogFileFragment) activity.getFragmentManager()
				.findFragmentByTag(SelectLogFileFragment.class.getName());
		Dialog dialog = chooser.getDialog();
		ListView files = (ListView) dialog.findViewById(R.id.lv_select_log_file);
		assertEquals(2, files.getAdapter().getCount());
		// The file order in the chooser is not fixed, so the index of the chosen log is found by
		// its full path.
		int index = chooser.logFiles.get(0).getFullFilePath().equals(chosen.getAbsolutePath()) ? 0 : 1;
		clickItem(files, index);
		dialog.findViewById(R.id.tv_confirm).performClick();
		UiWait.idle();
		assertEquals(1, activity.logFiles.size());

		clickItem(activity.imageGrid, 0);
		Intent pick = shadowOf(app).getNextStartedActivity();
		// The picker is built from the intent the image grid started. Its select button is enabled
		// only once its content has loaded, so the test waits for it before clicking the first
		// folder and the first photo.
		PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, pick).setup().get();
		assertTrue(UiWait.until(() -> picker.findViewById(R.id.btn_photo_select).isEnabled()));
		clickItem((ListView) picker.findViewById(R.id.lv_photo_folder), 0);
		clickItem((GridView) picker.findViewById(R.id.gd_photo_select), 0);
		picker.findViewById(R.id.btn_photo_select).performClick();
		// After the picker's select button, the send activity holds the one photo.
		assertEquals(1, activity.imageList.size());

		((CheckBox) activity.findViewById(R.id.cb_consult_error)).setChecked(true);
		((EditText) activity.findViewById(R.id.edit_contact_consult_error)).setText("tester@example.com");
		UiWait.idle();
		UiWait.idle();
		activity.findViewById(R.id.btn_submit_log).performClick();
		// The wait ends only when the cloud has recorded the upload and the activity has cleared
		// its log list.
		assertTrue(UiWait.until(() -> !feedback.feedback().isEmpty() && activity.logFiles.isEmpty()));
		Map<String, String> sent = feedback.feedback().get(0);
		assertEquals(SERIAL_A, sent.get("serialNo"));
		assertEquals("BMW", sent.get("vehicleName"));
		// With the consult check box ticked, the upload's subLogType is "21", and the typed
		// contact is carried inside remark.
		assertEquals("21", sent.get("subLogType"));
		assertTrue(sent.get("remark").contains("tester@example.com"));
		List<String> entries = zipEntries(feedback.file(sent.get("id")));
		// The zip holds the log under its own name and the photo under its name with "temp" put in
		// front. The entry list is the assertion message if the check fails.
		assertTrue(entries.toString(), entries.contains("a1.txt") && entries.contains("tempdash.jpg"));
		// The log sent is removed from the device; the other stays.
		assertFalse(chosen.exists());
		// A successful upload sets feedbackUploaded on HistoryDataManager.
		assertTrue(HistoryDataManager.getInstance(app).feedbackUploaded);
	}

	@Test
	public void aNewerVersionOnTheCloudIsOfferedBeforeTheForm() throws Exception {
		signIn();
		// A version folder "V30.10" under the BMW package is enough for the activity to show the
		// upgrade panel and keep the feedback form hidden.
		new File(standIns.packages, "BMW/V30.10").mkdirs();
		Intent intent = new Intent(app, SendDiagnosticLogActivity1.class).putExtra("serialNo", SERIAL_A)
				.putExtra("softPackageId", "BMW");
		SendDiagnosticLogActivity1 activity = Robolectric.buildActivity(SendDiagnosticLogActivity1.class, intent).setup().get();
		assertTrue(UiWait.until(() -> activity.upgradeLayout.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, activity.feedbackLayout.getVisibility());
	}

	@Test
	public void pullToRefreshUploadsTheQueuedFeedback() throws Exception {
		File queued = log(SERIAL_A, "BMW", "q1.txt");
		// Only q1 has its zip on disk. q2 has just its JSON record.
		queue(queued, "q1.zip", true);
		queue(log(SERIAL_A, "AUDI", "q2.txt"), "q2.zip", false);
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		activity.findViewById(R.id.tv_offline_mamager).performClick();
		UiWait.idle();
		ListView list = (ListView) activity.findViewById(R.id.lv_offline);
		// The queued items and a closing tips row.
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());

		// The pull uploads the queue. The wait ends when only the tips row is left, so both
		// records leave the list, yet the cloud receives only the one with a zip, q1.zip. The log
		// of the sent record is deleted.
		pull(list);
		assertTrue(UiWait.until(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1));
		assertEquals(1, feedback.feedback().size());
		assertEquals("q1.zip", feedback.feedback().get(0).get("fileName"));
		assertFalse(queued.exists());
	}

	/** An offline feedback record beside the logs, as the engine queues one (with or without its zip). */
	private static void queue(File log, String zipName, boolean withZip) throws Exception {
		// Each record is a JSON file named after the zip with ".json" added, kept in the offline
		// feedback folder. When withZip is set, the zip holds one entry named after the log, with
		// the text "log".
		File dir = new File(PathUtils.getOfflineFeedbackPath());
		if (withZip) {
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, zipName)))) {
				zip.putNextEntry(new ZipEntry(log.getName()));
				zip.write("log".getBytes("UTF-8"));
				zip.closeEntry();
			}
		}
		// vehicleType is the log's folder name. diagnoseLogFullFilePath points at the log, which
		// is the file the upload test expects to be deleted.
		String json = "{\"deviceSN\":\"" + SERIAL_A + "\",\"zipFilename\":\"" + zipName + "\",\"vehicleType\":\""
				+ log.getParentFile().getName() + "\",\"createDate\":1700000000000,\"remark\":\"offline\",\"logType\":\"0\","
				+ "\"lang\":\"EN\",\"subLogType\":\"24\",\"diagnoseLogFullFilePath\":\"" + log.getAbsolutePath() + "\"}";
		try (FileOutputStream out = new FileOutputStream(new File(dir, zipName + ".json"))) {
			out.write(json.getBytes("UTF-8"));
		}
	}

	/** The device's media store holding the photos of a cursor. */
	private static final class MediaStoreOf extends android.content.ContentProvider {
		/**
		 * Returned as is for every query, whatever the uri, projection or selection.
		 */
		private final MatrixCursor photos;

		MediaStoreOf(MatrixCursor photos) {
			this.photos = photos;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded. insert, delete and update change
			// nothing, and getType has no type to give.
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
			return photos;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Returns the first attached OneKeyFeedbackHistoryFragment, or null when the history page has
	 * not been added.
	 */
	private static OneKeyFeedbackHistoryFragment historyPage(FeedbackActivity activity) {
		for (android.app.Fragment page : activity.getFragmentManager().getFragments()) {
			if (page instanceof OneKeyFeedbackHistoryFragment) {
				return (OneKeyFeedbackHistoryFragment) page;
			}
		}
		return null;
	}

	/**
	 * A press at y=10 and a release at y=400, 100 ms later, sent straight to the list's
	 * onTouchEvent, form a downward drag of 390 pixels. The offline list starts its refresh on
	 * that drag.
	 */
	private static void pull(ListView list) {
		long now = android.os.SystemClock.uptimeMillis();
		list.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 10, 400, 0));
	}

	@Test
	public void historyMarksReadOpensTheDetailAndCountsTheBadge() throws Exception {
		signIn();
		File first = log(SERIAL_A, "BMW", "h1.txt");
		File second = log(SERIAL_A, "AUDI", "h2.txt");
		// Both records have zips, so the pull uploads both, and the cloud numbers them "1" and "2"
		// for the replies below.
		queue(first, "h1.zip", true);
		queue(second, "h2.zip", true);
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		activity.findViewById(R.id.tv_offline_mamager).performClick();
		UiWait.idle();
		ListView offline = (ListView) activity.findViewById(R.id.lv_offline);
		pull(offline);
		assertTrue(UiWait.until(() -> feedback.feedback().size() == 2));
		feedback.reply("1", "Use the newer software");
		feedback.reply("2", "Checked");

		HomePageItem messageBadge = new HomePageItem(activity);
		// The BadgeController shows its unread count on messageBadge, the last argument. The other
		// arguments are null.
		new BadgeController(activity, null, null, null, null, messageBadge);
		// Setting refreshRequested before loadHistory makes the history page fetch the list from
		// the cloud again. Two replied records give two unread entries and a badge of "2".
		HistoryDataManager.getInstance(app).refreshRequested = true;
		activity.findViewById(R.id.tv_feedback_history).performClick();
		ListView history = (ListView) activity.findViewById(R.id.lv_feedback_history);
		historyPage(activity).loadHistory();
		assertTrue(UiWait.until(() -> history.getAdapter().getCount() - history.getHeaderViewsCount() == 2));
		assertEquals("2", messageBadge.tipNum.getText().toString());

		clickItem(history, history.getHeaderViewsCount());
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(DiagLogHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
		DiagLogHistoryDetailActivity page = Robolectric.buildActivity(DiagLogHistoryDetailActivity.class, detail).setup().get();
		// Opening the first record's detail marks it read. After the waits that follow, the badge
		// drops from 2 to 1.
		assertNotNull(((TextView) page.findViewById(R.id.tv_detail_reply)).getText());
		UiWait.idle();
		UiWait.idle();
		assertEquals("1", messageBadge.tipNum.getText().toString());
		// The read mark is kept: asked again, the list still counts one unread.
		HistoryDataManager.getInstance(app).refreshRequested = true;
		historyPage(activity).loadHistory();
		// The wait ends once the reload has cleared refreshRequested. Its result is not asserted,
		// and the badge check follows.
		UiWait.until(() -> !HistoryDataManager.getInstance(app).refreshRequested);
		UiWait.idle();
		assertEquals("1", messageBadge.tipNum.getText().toString());
	}
}
