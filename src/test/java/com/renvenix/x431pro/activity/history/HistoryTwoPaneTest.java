/*
 * Tests the tablet layout of the history. The Config qualifiers give a landscape screen at least
 * 800dp wide, so MineModelActivity shows HistoryMainFragment with the dates in an expandable list
 * beside a grid of vehicles. Three records are written through HistoryFragmentTest.vehicle. The
 * test ticks the BMW and confirms its delete, and checks that the vehicle row and its fault codes
 * are gone. It then taps a remaining vehicle's detail button and reads the diagnosis intent it
 * starts.
 */
package com.renvenix.x431pro.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.module.history.manager.HistoryDataManager;
import com.renvenix.x431pro.utils.db.SerialNumberEntity;
import com.renvenix.x431pro.utils.db.dbhelper.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The tablet's two-pane history: the dates beside the grid of their vehicles; ticked vehicles are deleted; a vehicle is diagnosed again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class HistoryTwoPaneTest {
	@Test
	public void datesBesideTheGridAndDeleteOfTheTickedVehicle() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceHelper.getInstance(app).put("carSerialNo", HistoryFragmentTest.SERIAL);
		SerialNumberEntity device = new SerialNumberEntity();
		device.serialNo = HistoryFragmentTest.SERIAL;
		DbManager.getInstance(app).daoSession.serialNumberDao.insert(device);
		// The BMW's row id is kept so it can be found in the grid and looked up again after the
		// delete.
		long bmw = HistoryFragmentTest.vehicle(app, "BMW", "WBA00000000000001", "2024-03-02 09:00:00", "P0300");
		HistoryFragmentTest.vehicle(app, "AUDI", "WAU00000000000002", "2024-03-02 15:00:00");
		HistoryFragmentTest.vehicle(app, "BMW", "WBA00000000000003", "2024-02-10 10:00:00");

		Intent intent = new Intent(app, MineModelActivity.class).putExtra("fragmentName", HistoryFragment.class.getName());
		MineModelActivity activity = Robolectric.buildActivity(MineModelActivity.class, intent).setup().get();
		HistoryFragmentTest.idle(2);
		HistoryMainFragment history = HistoryMainFragment.getInstance(activity);
		assertTrue(history.expandAdapter.getGroupCount() > 0);
		// The grid lists exactly the fragment's vehicle list.
		assertEquals(history.vehicleList.size(), history.gridAdapter.getCount());
		assertTrue(history.gridAdapter.getCount() > 0);

		// tick the BMW of the grid (the select button ticks them all), delete, confirm: its row and fault codes go
		int index = -1;
		// The loop matches on the stored row id. index stays -1 if no grid vehicle has that id.
		for (int i = 0; i < history.gridAdapter.getCount(); i++) {
			if (history.gridAdapter.vehicles.get(i).getVehicleId() == bmw) {
				index = i;
			}
		}
		GridView grid = (GridView) activity.findViewById(R.id.history_gridview);
		// The grid and the bottom bar must be shown before items are built and buttons tapped.
		UiWait.shows(grid, history.bottomLayout);
		history.gridAdapter.getView(index, null, grid).findViewById(R.id.cb_item_select).performClick();
		int before = history.gridAdapter.getCount();
		// Child 1 of the bottom bar is the delete button. button1 of the dialog that follows
		// confirms the delete.
		history.bottomLayout.getChildAt(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		// Two seconds let the delete finish and the grid reload.
		HistoryFragmentTest.idle(2);
		// The vehicle row and its DTC rows must both be gone, and the grid must be one item
		// shorter.
		assertFalse(HistoryDataManager.getInstance(app).isRecordExist((int) bmw, false));
		assertTrue(HistoryDataManager.getInstance(app).queryDtcRecords((int) bmw, "").isEmpty());
		assertEquals(before - 1, history.gridAdapter.getCount());

		// a vehicle's detail button diagnoses it again: its package and VIN
		history.gridAdapter.getView(0, null, grid).findViewById(R.id.btn_history_detail).performClick();
		Intent diagnose = shadowOf(activity).getNextStartedActivity();
		assertEquals(history.gridAdapter.vehicles.get(0).getVehicleUID(), diagnose.getStringExtra("softPackageId"));
		assertEquals(history.gridAdapter.vehicles.get(0).getVIN(), diagnose.getStringExtra("vin"));
	}
}
