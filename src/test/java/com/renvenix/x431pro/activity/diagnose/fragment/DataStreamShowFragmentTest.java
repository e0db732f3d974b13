/*
 * Tests of the data-stream page driven by the real engine, which runs the DEMO simulated vehicle.
 * The landscape qualifiers give the selection page two columns. setUp sets the static
 * DATASTREAM_PAGE to 2 so each page holds two items, and tearDown sets it back to 32 so later
 * tests get that value. The tests move the main looper clock so the engine's frames arrive, then
 * read shown rows, page labels, the graph grid's arguments, the drawer's mask and the chosen
 * items.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.open;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.settle;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.shown;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The live data stream of the simulated vehicle: pages, moving values, graphs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DataStreamShowFragmentTest {
	private Application app;

	@Before
	public void setUp() {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		DiagnoseActivityTest.bindEngine(app);
		// With two items a page, the demo's four streams fill two pages, giving "1/2" and two
		// rows.
		DiagnoseConstants.DATASTREAM_PAGE = 2;
	}

	@After
	public void tearDown() {
		DiagnoseConstants.DATASTREAM_PAGE = 32;
	}

	/**
	 * Advances the main looper clock, which is what lets the engine deliver its next frames.
	 */
	private static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The text of a view in a shown row of the list. */
	private static String cell(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Engine > Data stream. */
	private static DataStreamShowFragment openStream(DiagnoseActivity activity) throws Exception {
		tap(shown(activity), 1);
		tap(settle(activity, MenuListFragment.class), 2);
		return settle(activity, DataStreamShowFragment.class);
	}

	@Test
	public void pagesMovingValuesAndGraphGrid() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		DataStreamShowFragment stream = openStream(activity);
		View root = stream.getView();
		ListView list = (ListView) root.findViewById(R.id.lv_datastream);
		TextView page = (TextView) root.findViewById(R.id.tv_datastream_page);
		assertEquals("1/2", page.getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		UiWait.shows(list, (ViewGroup) root.findViewById(R.id.bottom_layout));
		String speed = cell(list, 0, R.id.value);
		// After 3 s of looper time, new frames have replaced the engine speed value read before.
		run(3000); // frames follow each other
		assertNotEquals(speed, cell(list, 0, R.id.value));
		root.findViewById(R.id.btn_datastream_next).performClick();
		assertEquals("2/2", page.getText().toString());
		run(100);
		// Page 2 begins with the third stream.
		assertEquals("Vehicle speed", cell(list, 0, R.id.title));

		// select two streams of the page and open the graph grid
		stream.getBottomRightView(0).performClick();
		run(100);
		list.getChildAt(0).findViewById(R.id.cb_list_select).performClick();
		list.getChildAt(1).findViewById(R.id.cb_list_select).performClick();
		stream.getBottomRightView(4).performClick();
		GraphGridFragment grid = settle(activity, GraphGridFragment.class);
		// The indexes are positions in the whole list, not in the page: rows 0 and 1 of page 2
		// give 2 and 3.
		assertEquals("[2, 3]", grid.getArguments().getIntegerArrayList("SelectedIndexes").toString());
		run(3000);
		GridView cells = DiagnoseActivityTest.find(grid.getView().findViewById(R.id.vp_graph_grid), GridView.class);
		assertEquals(2, cells.getAdapter().getCount());
	}

	@Test
	public void valuesMoveAgainAfterTheSampleEditor() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		DataStreamShowFragment stream = openStream(activity);
		// Button 8 opens the sample editor; the back key must return to the same fragment
		// instance, with values still moving.
		stream.getBottomRightView(8).performClick(); // make sample
		settle(activity, ModifySampleDSFragment.class);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(stream, settle(activity, DataStreamShowFragment.class));
		ListView list = (ListView) stream.getView().findViewById(R.id.lv_datastream);
		String speed = cell(list, 0, R.id.value);
		run(3000);
		assertNotEquals(speed, cell(list, 0, R.id.value));
	}

	@Test
	public void combinedGraphItemsPickedInTheDrawer() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		DataStreamShowFragment stream = openStream(activity);
		View button = activity.findViewById(R.id.btn_show_drawer);
		// The drawer button stays hidden until the combined graph is shown.
		assertEquals(View.GONE, button.getVisibility());
		stream.getBottomRightView(0).performClick(); // select
		run(100);
		ListView list = (ListView) stream.getView().findViewById(R.id.lv_datastream);
		list.getChildAt(0).findViewById(R.id.cb_list_select).performClick();
		stream.getBottomRightView(3).performClick(); // combined graph
		run(500);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		// The decor view is drawn on a bitmap canvas while time moves on, because the drawer's
		// slide advances only as the screen is drawn.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 20; i++) { // the drawer slides in as the screen is drawn
			run(50);
			activity.getWindow().getDecorView().draw(canvas);
		}
		assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT));
		ListView items = (ListView) activity.findViewById(R.id.list_drawer);
		// The drawer lists all four streams; engine speed starts checked because it was selected.
		assertEquals(4, items.getAdapter().getCount());
		CheckBox speed = (CheckBox) items.getChildAt(0);
		assertEquals("Engine speed", speed.getText().toString());
		assertTrue(speed.isChecked());
		items.getChildAt(3).performClick(); // battery voltage joins the graph
		// The mask has one character per drawer item, '1' when the item is in the graph: adding
		// item 3 gives "1001", and then removing speed gives "0001".
		assertEquals("1001", stream.dataStreamMask);
		speed.performClick(); // the engine speed leaves it
		assertEquals("0001", stream.dataStreamMask);
	}

	@Test
	public void itemsPickedAPageAtATimeAreStreamed() throws Exception {
		DiagnoseActivity activity = open(app, "DEMO", true);
		tap(shown(activity), 1); // Engine
		// Index 4 of the Engine menu opens the selection page.
		tap(settle(activity, MenuListFragment.class), 4); // Select data stream
		DataStreamSelectFragment select = settle(activity, DataStreamSelectFragment.class);
		ListView items = (ListView) select.getView().findViewById(R.id.lv_select_menu);
		// three items of two pages of two, in the landscape screen's two columns: 0 and 1, then 3
		View first = items.getAdapter().getView(0, null, items);
		// Row 0 holds items 0 and 1: the checkbox picks item 0 and layout_select2 picks item 1;
		// row 1's layout_select2 then picks item 3.
		first.findViewById(R.id.cb_list_select).performClick();
		first.findViewById(R.id.layout_select2).performClick();
		items.getAdapter().getView(1, null, items).findViewById(R.id.layout_select2).performClick();
		assertEquals("3", ((TextView) select.getView().findViewById(R.id.tv_selected_count)).getText().toString());
		select.getBottomRightView(2).performClick(); // OK
		DataStreamShowFragment stream = settle(activity, DataStreamShowFragment.class);
		// The shown items keep the order in which they were picked: items 0, 1 and 3.
		run(1000);
		assertEquals("[Engine speed, Coolant temperature, Battery voltage]", stream.getItems().toString());
	}
}
