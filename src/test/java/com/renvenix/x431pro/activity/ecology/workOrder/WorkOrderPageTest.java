/*
 * Opens one work order's page through WorkOrderWebActivity.open, then checks what the page shows
 * and that its completion closes the activity. setUp signs in a user, adds a store and an order
 * whose car has plate CD456, and builds the BaseTitleActivity used as the host for open. The
 * helper bean builds the CheckInitData argument from JSON. The helper started waits for the intent
 * that open recorded and takes it.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.renvenix.stub.cloud.ecology.WorkOrderCloud;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.activity.ecology.workOrder.fragment.EcologyWebFragment;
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
public class WorkOrderPageTest {
	private Application app;
	private StandIns standIns;
	/**
	 * The order added in setUp, whose plate CD456 the page's HTML is expected to contain.
	 */
	private WorkOrderCloud.Order order;
	private BaseTitleActivity host;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		String userId = EcologyRun.signIn(app, standIns.cloud, "store2");
		String storeId = WorkOrderCloud.addStore(standIns.cloud, userId, "Ring road");
		Map<String, String> car = new HashMap<String, String>();
		car.put("plate_number", "CD456");
		car.put("car_brand", "Golf");
		order = WorkOrderCloud.addOrder(standIns.cloud, storeId, car);
		host = Robolectric.buildActivity(BaseTitleActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private CheckInitData bean(String orderId) {
		// Gson fills CheckInitData from this JSON; orderId is concatenated into the string as is,
		// while order_type and order_child_type are fixed at 2 and 0.
		return new Gson().fromJson("{\"order_id\":\"" + orderId + "\",\"order_type\":\"2\",\"order_child_type\":\"0\"}",
				CheckInitData.class);
	}

	private Intent started() throws Exception {
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Peek keeps the intent queued, so the getNextStartedActivity call below still
				// returns it and removes it.
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(app).getNextStartedActivity();
	}

	/** Job: the order page opens signed (the page accepts the sign); the page's "completed" closes it. */
	@Test
	public void opensTheSignedOrderPage() throws Exception {
		WorkOrderWebActivity.open(host, bean("20001"), false, false, false);
		Intent intent = started();
		assertEquals(WorkOrderWebActivity.class.getName(), intent.getComponent().getClassName());

		WorkOrderWebActivity page = Robolectric.buildActivity(WorkOrderWebActivity.class, intent).setup().get();
		EcologyWebFragment fragment = (EcologyWebFragment) page.getFragmentManager()
				.findFragmentByTag(EcologyWebFragment.class.getName());
		// Robolectric's WebView records the last loaded URL instead of rendering it, so the page
		// is fetched separately to read its content.
		String url = shadowOf(fragment.webView).getLastLoadedUrl();
		String html = EcologyRun.fetch(url);
		// Passing html as the message prints the whole page when the check fails.
		assertTrue(html, html.contains("CD456") && html.contains("Start check"));

		fragment.completed();
		// Runs the work queued on the main looper after completed(), so any finish has happened
		// before isFinishing is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
	}
}
