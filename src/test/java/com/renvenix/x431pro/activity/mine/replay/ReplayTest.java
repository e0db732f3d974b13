/*
 * Tests playback of recorded data streams: Recordings.record writes a recording under the playback
 * path, and the app is then checked on two levels. Through MineActivity, the playback page of the
 * reports pager lists the file, and clicking it opens DataStreamReplayFragment. Its buttons then
 * swap the inner replay view between the list, combined and graph fragments. A second test reads a
 * recording directly through the JniX431FileTest reader and checks the group counts, value ranges
 * and item types it returns, and that a file of plain text is refused. setUp clears the singletons
 * and the root directory before each test.
 */
package com.renvenix.x431pro.activity.mine.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.mycar.jni.JniX431FileTest;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.fragment.Recordings;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;
import com.renvenix.x431pro.utils.fileio.FileUtils;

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
import org.robolectric.util.ReflectionHelpers;

/** Replay of a recorded data stream (.x431) from the personal centre's reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ReplayTest {
	/**
	 * Each row is an item's name and its unit. These are the columns of the recording.
	 */
	private static final String[][] ITEMS = { { "Engine speed", "rpm" }, { "Coolant temperature", "°C" } };
	/**
	 * Three frames, each giving one value per item in the order of ITEMS. The third frame's values
	 * are 2200 and 80.
	 */
	private static final String[][] FRAMES = { { "800", "20" }, { "1500", "45" }, { "2200", "80" } };
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(DbManager.class, "instance", null);
		ReflectionHelpers.setStaticField(NetworkUtils.class, "lastClickTime", -1000000L);
		// Wipes the root directory, so the playback list holds only the recording each test
		// writes.
		FileUtils.deleteFolder(PathUtils.getRootDir());
	}

	private static Fragment page(MineActivity activity, int id) {
		return activity.getFragmentManager().findFragmentById(id);
	}

	@Test
	public void aRecordingReplaysAsListCombinedAndGraph() throws Exception {
		Recordings.record(new File(PathUtils.getPlaybackPath(), "BMW_ENGINE.x431"), "BMW ENGINE", ITEMS, FRAMES);
		// Opens on the default page, which holds the reports pager.
		MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
		UiWait.idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.report_pager);
		// Page 2 of the pager is the playback list.
		pager.setCurrentItem(2, false);
		UiWait.idle();
		ListView recordings = playbackList(pager);
		// Exactly the one recording is listed once header rows are subtracted.
		assertEquals(1, recordings.getAdapter().getCount() - recordings.getHeaderViewsCount());
		recordings.performItemClick(null, recordings.getHeaderViewsCount(), 0);

		// A data-stream recording opens its replay straight away, with every item.
		assertTrue(UiWait.until(() -> page(activity, R.id.layout_fragment_contanier) instanceof DataStreamReplayFragment));
		DataStreamReplayFragment replay = (DataStreamReplayFragment) page(activity, R.id.layout_fragment_contanier);
		ArrayList<ArrayList<BasicDataStreamBean>> frames = replay.dataStreamAll;
		// All three frames of FRAMES are loaded. Frame index 2 holds the last frame, whose first
		// value is "2200" and whose second item is "Coolant temperature".
		assertEquals(3, frames.size());
		assertEquals("Coolant temperature", frames.get(2).get(1).getTitle());
		assertEquals("2200", frames.get(2).get(0).getValue());
		UiWait.idle();
		// The inner replay area starts on the list view. The combine and graph buttons then
		// replace it within the same container, layout_replay_content.
		assertTrue(page(activity, R.id.layout_replay_content) instanceof ReplayListFragment);
		replay.combineButton.performClick();
		UiWait.idle();
		assertTrue(page(activity, R.id.layout_replay_content) instanceof ReplayCombinedFragment);
		replay.graphButton.performClick();
		UiWait.idle();
		assertTrue(page(activity, R.id.layout_replay_content) instanceof ReplayPowerBalanceFragment);
	}

	@Test
	public void theReaderTakesRangesAndTypesFromTheRecordingAndRefusesOtherFiles() throws Exception {
		File recording = new File(PathUtils.getPlaybackPath(), "AUDI.x431");
		Recordings.record(recording, "AUDI", new String[][] { { "Speed", "km/h" }, { "Gear", "" } },
				new String[][] { { "12", "N" }, { "48", "3" }, { "30", "2" } });
		JniX431FileTest reader = new JniX431FileTest();
		// openFile takes a value returned by init(). A handle of 0 means the file was refused, so
		// a non-zero handle means this recording was accepted.
		int handle = reader.openFile(recording.getAbsolutePath(), reader.init());
		assertTrue(handle != 0);
		int group = reader.readGroupId(handle);
		// The frames after the first one.
		assertEquals(2, reader.readGroupItemCount(group));
		// Row 0 is Speed. Its range is the smallest and largest of its values 12, 48 and 30, which
		// is 12 to 48.
		float[][] ranges = reader.readDSRange(group, 2);
		assertEquals(12f, ranges[0][0], 0f);
		assertEquals(48f, ranges[0][1], 0f);
		int[] types = reader.readDSType(group, 2);
		// Speed gets type 1 and Gear type 0. Gear differs in having an empty unit and "N" among
		// its values.
		assertEquals(1, types[0]);
		assertEquals(0, types[1]);
		File other = new File(PathUtils.getPlaybackPath(), "notes.x431");
		try (FileOutputStream out = new FileOutputStream(other)) {
			out.write("not a recording".getBytes("UTF-8"));
		}
		// A file with the .x431 extension but plain text content is refused with handle 0.
		assertEquals(0, reader.openFile(other.getAbsolutePath(), reader.init()));
	}

	/**
	 * Depth-first search for the first ListView whose adapter holds exactly one row apart from
	 * headers, which is how the single recording's list is told apart from the pager's other
	 * lists. Returns null if no such list is found.
	 */
	private static ListView playbackList(View view) {
		if (view instanceof ListView && ((ListView) view).getAdapter() != null
				&& ((ListView) view).getAdapter().getCount() - ((ListView) view).getHeaderViewsCount() == 1) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = playbackList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
