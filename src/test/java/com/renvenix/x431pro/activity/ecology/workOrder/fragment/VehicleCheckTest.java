package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.stub.cloud.ecology.WorkOrderCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderWebActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItem2;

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
public class VehicleCheckTest {
	private Application app;
	private StandIns standIns;
	private WorkOrderCloud.Order order;
	private WorkOrderActivity orders;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		String userId = EcologyRun.signIn(app, standIns.cloud, "store3");
		String storeId = WorkOrderCloud.addStore(standIns.cloud, userId, "Harbour");
		Map<String, String> car = new HashMap<String, String>();
		car.put("plate_number", "EF789");
		car.put("car_brand", "Golf");
		car.put("car_model", "VII");
		car.put("year", "2015");
		car.put("order_type", "1");
		car.put("order_child_type", "2");
		order = WorkOrderCloud.addOrder(standIns.cloud, storeId, car);
		WorkOrderCloud.addTool(order, "Spare wheel", "1");
		orders = EcologyRun.openWorkOrders(app);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	/** As the order page's "Start check" does: answers the check screen once its sheet is loaded. */
	private VehicleCheckFragment startCheck() throws Exception {
		CheckInitData bean = new com.google.gson.Gson().fromJson("{\"order_id\":\"" + "20001"
				+ "\"}", CheckInitData.class);
		WorkOrderWebActivity.open(orders, bean, false, false, false);
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		WorkOrderWebActivity page = Robolectric.buildActivity(WorkOrderWebActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		EcologyWebFragment web = (EcologyWebFragment) page.getFragmentManager()
				.findFragmentByTag(EcologyWebFragment.class.getName());
		web.startCheck("{\"order_id\":\"20001\",\"plate_number\":\"EF789\",\"car_brand\":\"Golf\",\"car_model\":\"VII\","
				+ "\"year\":\"2015\",\"order_type\":\"1\",\"order_child_type\":\"2\"}");
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				VehicleCheckFragment check = (VehicleCheckFragment) orders.getFragmentManager()
						.findFragmentByTag(VehicleCheckFragment.class.getName());
				return check != null && common(check) != null && !common(check).flexLayouts.isEmpty();
			}
		});
		return (VehicleCheckFragment) orders.getFragmentManager().findFragmentByTag(VehicleCheckFragment.class.getName());
	}

	private static VehicleCommonCheckFragment common(VehicleCheckFragment check) {
		return (VehicleCommonCheckFragment) check.getChildFragmentManager()
				.findFragmentByTag(VehicleCommonCheckFragment.class.getName());
	}

	/**
	 * Job: the check sheet of an order started from its page, and a standard item checked and saved
	 * to the order. (With a photo the item waits on the storage upload: see the report.)
	 */
	@Test
	public void checksAStandardItem() throws Exception {
		VehicleCommonCheckFragment common = common(startCheck());
		TextView result = (TextView) ((LinearLayout) common.flexLayouts.get(0).getChildAt(0)).getChildAt(1);
		final CheckItem2 item = (CheckItem2) result.getTag();
		result.performClick();
		android.view.View dialog = common.resultPicker.getContentView();
		RadioGroup options = (RadioGroup) dialog.findViewById(R.id.radio_group_items);
		for (int i = 0; i < options.getChildCount(); i++) {
			if (options.getChildAt(i).getVisibility() == android.view.View.VISIBLE) {
				options.getChildAt(i).performClick();
				break;
			}
		}
		dialog.findViewById(R.id.btn_info_save).performClick();
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return order.checkedItem(String.valueOf(item.getItem_id())) != null;
			}
		});
		Map<String, Object> saved = order.checkedItem(String.valueOf(item.getItem_id()));
		assertEquals(item.getInspection_sub_item(), saved.get("inspection_sub_item"));
	}
}
