/*
 * Checks the playback tab against a folder that holds two recordings and one other file. The tab
 * lists only the recordings, shares the ticked ones as a single zip, deletes a ticked one after
 * confirmation and replays a tapped one. The test drives the fragment's grid adapter and bottom
 * bar directly and reads the intents the activity starts.
 */
package com.renvenix.x431pro.activity.data.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.data.ReplayActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportActivityTest;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The playback tab: the recorded .x431 files of the playback folder; share, delete, replay. */
@RunWith(RobolectricTestRunner.class)
public class PlayBackFragmentTest {
	/**
	 * Both recordings share this content, so only their names and modification times tell them
	 * apart.
	 */
	static final String RECORDING = "X431DS\t1\nVEHICLE\tBMW\nNAMES\tEngine speed\nUNITS\trpm\nIDS\t1\n"
			+ "DATA\t0\t800\nDATA\t1000\t950\n";

	@Test
	public void listShareDeleteReplay() throws Exception {
		ReportActivityTest.clean(org.robolectric.RuntimeEnvironment.getApplication());
		File first = ReportActivityTest.write(PathUtils.getPlaybackPath() + "/BMW_1.x431", RECORDING);
		File second = ReportActivityTest.write(PathUtils.getPlaybackPath() + "/AUDI_2.x431", RECORDING);
		// Setting the first file's time a minute back makes the second one the newer, which fixes
		// the grid order that the deletion step relies on.
		first.setLastModified(System.currentTimeMillis() - 60000);
		ReportActivityTest.write(PathUtils.getPlaybackPath() + "/notes.txt", "not a recording");
		ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
		ReportActivityTest.layout(activity);
		final PlayBackFragment fragment = (PlayBackFragment) ReportActivityTest.page(activity, R.id.tv_playback);
		// notes.txt is not counted; only the two .x431 files are listed.
		assertEquals(2, fragment.gridAdapter.getCount());

		// share both: one zip of them goes to the share screen
		GridView grid = new GridView(activity);
		for (int i = 0; i < 2; i++) {
			// Each index gets a fresh row view with a GridView as its parent, and clicking the
			// row's check box ticks that recording.
			fragment.gridAdapter.getView(i, null, grid).findViewById(R.id.cb_list_select).performClick();
		}
		fragment.bottomLayout.getChildAt(1).performClick();
		// Zipping runs off the main thread, so the test waits for the share screen to start
		// instead of reading it at once.
		ReportActivityTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		try (ZipFile zip = new ZipFile(share.getStringExtra("FilePath"))) {
			assertEquals(2, zip.size());
		}

		// delete the newest: its file goes, and the grid lists the other
		for (int i = 1; i < 2; i++) {
			fragment.gridAdapter.getView(i, null, grid).findViewById(R.id.cb_list_select).performClick();
		}
		String deleted = ((com.renvenix.x431pro.module.common.model.ReportRecord) fragment.gridAdapter.getItem(0)).getReportName();
		fragment.bottomLayout.getChildAt(2).performClick();
		// button1 confirms the deletion, and idling lets the deletion and the grid refresh finish.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(new File(PathUtils.getPlaybackPath(), deleted).exists());
		assertEquals(1, fragment.gridAdapter.getCount());

		// replay the one left
		grid = (GridView) fragment.getView().findViewById(R.id.gridview);
		// Grid position 0 has no header offset, so it is adapter entry 0. The replay screen gets
		// that recording's full path as report_name.
		grid.performItemClick(null, 0, 0);
		Intent replay = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReplayActivity.class.getName(), replay.getComponent().getClassName());
		assertEquals(new File(PathUtils.getPlaybackPath(), ((com.renvenix.x431pro.module.common.model.ReportRecord)
				fragment.gridAdapter.getItem(0)).getReportName()).getPath(), replay.getStringExtra("report_name"));
	}
}
