/*
 * Drives the work-order screens under Robolectric against the StandIns environment that setUp
 * starts and tearDown stops. Each test builds a BaseTitleActivity, compares the code returned by
 * checkEcologyAccess, and then inspects which activity the application was asked to start. The
 * listing test follows that intent into WorkOrderActivity. It counts order rows in the list
 * fragment's pager with the two helpers at the bottom, then taps a row to reach
 * WorkOrderWebActivity. setUp turns the work_order_mode preference on, so a test that needs it off
 * must overwrite it before building its activity.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.stub.cloud.ecology.WorkOrderCloud;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.LoginManager;
import com.renvenix.x431pro.activity.ecology.workOrder.fragment.WorkOrderListFragment;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderListTest {
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		// Turned on for every test; serialPrefixIsRefusedOutsideWorkOrderMode overwrites it with
		// false before its activity is built.
		PreferenceHelper.getInstance(app).putBoolean("work_order_mode", true);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	/** Job: the work-order list of the signed-in user's store, tab "to be checked". */
	@Test
	public void listsTheStoreOrdersByStatus() throws Exception {
		// The returned user id ties the new store to the signed-in user.
		String userId = EcologyRun.signIn(app, standIns.cloud, "store1");
		String storeId = WorkOrderCloud.addStore(standIns.cloud, userId, "Main street");
		Map<String, String> car = new HashMap<String, String>();
		car.put("plate_number", "AB123");
		car.put("vin", "WVWZZZ1JZXW000001");
		WorkOrderCloud.addOrder(standIns.cloud, storeId, car);
		// A second order for store 999, which is not the user's store; the count of 1 asserted
		// below holds only if this order is left out of the list.
		WorkOrderCloud.addOrder(standIns.cloud, "999", car);

		BaseTitleActivity home = Robolectric.buildActivity(BaseTitleActivity.class).setup().get();
		assertEquals(160, home.checkEcologyAccess("0"));
		// The start is awaited with peek, which leaves the intent queued so getNextStartedActivity
		// on the following line can still take it.
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(WorkOrderActivity.class.getName(), started.getComponent().getClassName());
		// Built from the recorded intent, so the activity receives the same extras a real start
		// would carry.
		final WorkOrderActivity activity = Robolectric.buildActivity(WorkOrderActivity.class, started).setup().get();
		final WorkOrderListFragment list = (WorkOrderListFragment) activity.getFragmentManager()
				.findFragmentByTag(WorkOrderListFragment.class.getName());
		final ViewGroup pager = (ViewGroup) list.getView().findViewById(R.id.viewPager);
		// The pager's pages fill only after the orders arrive, so the test waits until shown()
		// counts at least one order row.
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(pager) > 0;
			}
		});
		assertEquals(1, shown(pager));

		// A tap on the order opens its page.
		ListView page = listOf(pager, 1);
		page.performItemClick(page.getChildAt(1), 1, 0);
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		Intent order = shadowOf(app).getNextStartedActivity();
		assertEquals(WorkOrderWebActivity.class.getName(), order.getComponent().getClassName());
		// The order_id extra holds a serialized CheckInitData rather than a plain string, so it is
		// read with getSerializableExtra and cast.
		assertEquals("20001", ((CheckInitData) order.getSerializableExtra("order_id")).getOrder_id());
	}

	/** Not signed in: no work-order screen; the login screen opens instead. */
	@Test
	public void workOrdersNeedLogin() {
		// Logging out first makes the access check run with no user signed in.
		new LoginManager(app).logout();
		BaseTitleActivity home = Robolectric.buildActivity(BaseTitleActivity.class).setup().get();
		assertEquals(163, home.checkEcologyAccess("0"));
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** Outside work-order mode, a serial number of the prefix 98454 is refused before the login check. */
	@Test
	public void serialPrefixIsRefusedOutsideWorkOrderMode() {
		PreferenceHelper.getInstance(app).putBoolean("work_order_mode", false);
		PreferenceHelper.getInstance(app).putString("serialNo", "984540001234");
		BaseTitleActivity home = Robolectric.buildActivity(BaseTitleActivity.class).setup().get();
		assertEquals(161, home.checkEcologyAccess("0"));
		// A null from getNextStartedActivity means no activity was started at all, not even the
		// login screen.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	/** The list page of the pager that shows count orders, or null. */
	private static ListView listOf(ViewGroup pager, int count) {
		// Each pager child must hold a ListView with id listView; a child without one gives null
		// here and fails at getCount.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView page = (ListView) pager.getChildAt(i).findViewById(R.id.listView);
			// Header rows are subtracted so that only order rows are compared: a page with one
			// header and one order has getCount 2 and matches count 1.
			if (page.getCount() - page.getHeaderViewsCount() == count) {
				return page;
			}
		}
		return null;
	}

	/** The orders shown in the pager's list pages that are laid out. */
	private static int shown(ViewGroup pager) {
		int count = 0;
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView page = (ListView) pager.getChildAt(i).findViewById(R.id.listView);
			// Sums over every page the pager currently holds; for example, pages with 2 and 0
			// order rows give 2.
			count += page.getCount() - page.getHeaderViewsCount();
		}
		return count;
	}
}
