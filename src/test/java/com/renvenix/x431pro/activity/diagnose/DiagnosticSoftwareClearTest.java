/*
 * One test, run on a landscape screen configuration of 1280x800 dp. It installs BENZ and BMW,
 * opens the clear screen, and waits until the grid holds both packages. It then hides BENZ with
 * the first bottom-menu button and checks hideState 1 in CarIconManager. Finally it switches to
 * remove mode, deletes BMW with the third button, and checks both the folder and the grid.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;
import com.renvenix.x431pro.utils.db.DiagnoseMenuItem;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Hide or delete the installed software of the serial (the screen the personal centre opens). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DiagnosticSoftwareClearTest {

	/** Taps the icon of the package (the grid laid out as the screen shows it). */
	private static void tap(GridView grid, String pkg) {
		// The grid is measured and laid out at 800x600 before the click, so the click lands on
		// laid-out item views.
		grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 800, 600);
		shadowOf(grid).performItemClick(position(grid, pkg));
	}

	/**
	 * A linear search by softPackageId that returns -1 when the package is absent; the test uses
	 * that -1 to confirm the deletion.
	 */
	private static int position(GridView grid, String pkg) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (pkg.equals(((DiagnoseMenuItem) grid.getItemAtPosition(i)).softPackageId)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void hideOneAndDeleteAnother() throws Exception {
		VehiclePackages.resetSingletons();
		Application app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		VehiclePackages.install(app, VehiclePackages.SERIAL, "BENZ", "V10.00", true);
		File bmw = VehiclePackages.install(app, VehiclePackages.SERIAL, "BMW", "V10.00", true).getParentFile();
		DiagnosticSoftwareClearActivity activity = Robolectric.buildActivity(DiagnosticSoftwareClearActivity.class).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.gridview);
		assertTrue(UiWait.until(() -> grid.getAdapter().getCount() == 2));
		View screen = activity.getFragmentManager().findFragmentByTag(DiagnosticSoftwareClearFragment.class.getName()).getView();
		LinearLayout menu = (LinearLayout) screen.findViewById(R.id.bottom_layout);
		UiWait.shows(grid, menu);

		tap(grid, "BENZ");
		menu.getChildAt(0).performClick(); // hide
		CarIconManager cars = CarIconManager.getInstance(app);
		// The hide is written asynchronously, so the test polls the package's stored hideState
		// until it reads 1.
		assertTrue(UiWait.until(() -> Integer.valueOf(1).equals(cars.findFirstCarIcon(VehiclePackages.SERIAL, "BENZ").hideState)));

		activity.findViewById(R.id.pervious_sessions).performClick(); // remove mode
		UiWait.idle();
		tap(grid, "BMW");
		menu.getChildAt(2).performClick(); // delete
		// Deleting removes BMW's package folder and drops the grid to one item.
		assertTrue(UiWait.until(() -> grid.getAdapter().getCount() == 1));
		assertFalse(bmw.exists());
		assertEquals(-1, position(grid, "BMW"));
	}
}
