package com.renvenix.x431pro.activity.wallet;


import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.renvenix.stub.cloud.wallet.WalletCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.module.wallet.service.WalletService;

import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet's point details (a class of its own: the app's request manager keeps the first test's context). */
@RunWith(RobolectricTestRunner.class)
public class WalletPointsTest {
	private Application app;
	private StandIns standIns;
	private WalletCloud wallet;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		wallet = (WalletCloud) standIns.cloud.state().get("wallet.cloud");
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private static void waitForCount(final ListView list, final int count) throws Exception {
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getCount also counts header rows, so they are subtracted to compare only data
				// rows.
				return list.getCount() - list.getHeaderViewsCount() == count;
			}
		});
	}

	/** Job: point details by month, ten a page: the next page on a pull up, another month on its tap. */
	@Test
	public void listsThePointsByMonth() throws Exception {
		EcologyRun.signIn(app, standIns.cloud, "driver2");
		String address = "0x00112233445566778899aabbccddeeff00112233";
		new WalletService(app).saveAddressRelation(address);
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < 11; i++) {
			// Eleven records, one more than a page: i = 0..10 gives 1 to 11 points, stamped from
			// now down to now - 10 seconds.
			wallet.addPoints(address, i + 1, "Report shared", now - i);
		}
		Calendar other = Calendar.getInstance();
		// Picks January, or February when the current month is January, so the month always
		// differs from this one; the year is left unchanged.
		other.set(Calendar.MONTH, other.get(Calendar.MONTH) == 0 ? 1 : 0);
		// Day 15 exists in every month, so the date cannot roll over into the next month.
		other.set(Calendar.DAY_OF_MONTH, 15);
		wallet.addPoints(address, 7, "Recommended", other.getTimeInMillis() / 1000);

		Intent intent = new Intent(app, MineActivity.class).putExtra("fragmentName", WalletPointDetailFragment.class.getName());
		MineActivity activity = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_point_detail);
		waitForCount(list, 10);
		// A press at y = 400 released at y = 10 is a 390-pixel drag upwards, the pull up that asks
		// for the next page.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		waitForCount(list, 11);
		GridView months = (GridView) activity.findViewById(R.id.gd_month);
		// The position passed is the zero-based month of the extra record, which is the only
		// record in that month, hence one row.
		months.performItemClick(null, other.get(Calendar.MONTH), 0);
		waitForCount(list, 1);
	}
}
