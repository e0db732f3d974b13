/*
 * Checks the car picker with two packages installed for one serial. The all-cars tab lists both, a
 * typed search narrows the list to one only after a delay, and tapping the remaining car starts
 * the diagnosis with its package id.
 */
package com.renvenix.x431pro.activity.diagnose;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The make picker: the installed cars of the serial, searched by name, a tap opens the diagnosis. */
@RunWith(RobolectricTestRunner.class)
public class CarIconActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Singletons are reset before the serial is chosen and the packages installed, so state
		// left by earlier tests does not carry over.
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		VehiclePackages.install(app, VehiclePackages.SERIAL, "BENZ", "V10.00", true);
		VehiclePackages.install(app, VehiclePackages.SERIAL, "DEMO", "V10.00", true);
	}

	@Test
	public void searchTheInstalledCarsAndOpenOne() throws Exception {
		CarIconActivity activity = Robolectric.buildActivity(CarIconActivity.class).setup().get();
		ViewPager tabs = (ViewPager) activity.findViewById(R.id.car_icon_pager);
		// The pager's adapter is set once loading finishes, so the test polls up to 100 times with
		// 50 ms of real sleep between looper idles.
		for (int i = 0; i < 100 && tabs.getAdapter() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		tabs.setCurrentItem(2); // all cars
		idle(100);
		CarIconFragmentForAll picker = (CarIconFragmentForAll) activity.getFragmentManager()
				.findFragmentById(R.id.layout_fragment_contanier);
		RecyclerView all = null;
		// The all-cars list is the RecyclerView among the pager's children that is bound to the
		// picker's softwareAdapter.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (tabs.getChildAt(i) instanceof RecyclerView
					&& ((RecyclerView) tabs.getChildAt(i)).getAdapter() == picker.softwareAdapter) {
				all = (RecyclerView) tabs.getChildAt(i);
			}
		}
		assertEquals(2, all.getAdapter().getItemCount());

		((EditText) activity.findViewById(R.id.edit_search_car)).setText("ben");
		idle(500);
		// The count changes only after a further 600 ms, 1100 ms in all, so the search delay lies
		// between 500 and 1100 ms of virtual time.
		assertEquals(2, all.getAdapter().getItemCount()); // the search waits a second after typing
		idle(600);
		assertEquals(1, all.getAdapter().getItemCount());

		// The short idle lets the filtered list lay out its row before the row is clicked.
		idle(100);
		all.getChildAt(0).performClick();
		// The started diagnosis is read from the application's record of started activities, not
		// the activity's.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(DiagnoseActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("BENZ", started.getStringExtra("softPackageId"));
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
