package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.golo3.view.selectimg.SelectImageConfig;
import com.renvenix.stub.cloud.ecology.WorkOrderCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderWebActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItem;
import com.renvenix.x431pro.utils.PhotoPicker;

import java.io.File;
import java.io.FileOutputStream;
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
		// each test is a fresh start of the app: no order of the test before is still open
		WorkOrderManager.getInstance().pendingMessage = "";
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
		return startCheck("\"order_type\":\"1\",\"order_child_type\":\"2\"");
	}

	/** startCheck for an order of the type (and vehicle) the JSON members give. */
	private VehicleCheckFragment startCheck(String type) throws Exception {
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
				+ "\"year\":\"2015\"," + type + "}");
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
		final CheckItem item = (CheckItem) result.getTag();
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

	/** Picks the first option the item's result dialog shows. */
	private static void pickFirstOption(View dialog) {
		RadioGroup options = (RadioGroup) dialog.findViewById(R.id.radio_group_items);
		for (int i = 0; i < options.getChildCount(); i++) {
			if (options.getChildAt(i).getVisibility() == View.VISIBLE) {
				options.getChildAt(i).performClick();
				return;
			}
		}
	}

	/** Job: an item checked with a photo; the photo goes to the storage first, its address with the item. */
	@Test
	public void checksAnItemWithAPhoto() throws Exception {
		PreferenceHelper.getInstance(app).putBoolean("enable_photo", true);
		VehicleCommonCheckFragment common = common(startCheck());
		TextView result = (TextView) ((LinearLayout) common.flexLayouts.get(0).getChildAt(0)).getChildAt(1);
		final CheckItem item = (CheckItem) result.getTag();
		result.performClick();
		final View dialog = common.resultPicker.getContentView();
		// The camera app (its start needs the media store, which is not here) writes the photo
		// where the dialog asks and answers OK.
		File photo = new File(SelectImageConfig.IMAGE_DIR + item.getAliFilePath());
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
		out.close();
		shadowOf(orders).callOnActivityResult(PhotoPicker.REQUEST_TAKE_PHOTO, Activity.RESULT_OK, null);
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return dialog.findViewById(R.id.btn_pic_image).getVisibility() == View.VISIBLE;
			}
		});
		pickFirstOption(dialog);
		dialog.findViewById(R.id.btn_info_save).performClick();
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return order.checkedItem(String.valueOf(item.getItem_id())) != null;
			}
		});
		String url = (String) order.checkedItem(String.valueOf(item.getItem_id())).get("photo_url");
		assertTrue(url, url.endsWith("/" + item.getAliFilePath()));
		assertEquals(5, standIns.oss.object(item.getAliFilePath()).length);
	}

	/**
	 * Job: finish the check: all items set normal, "finish" uploads them as JSON lists, sets the
	 * order to status 2 and opens its page.
	 */
	@Test
	public void finishesTheCheck() throws Exception {
		VehicleCheckFragment check = startCheck();
		final CheckItem item = (CheckItem) ((LinearLayout) common(check).flexLayouts.get(0).getChildAt(0)).getChildAt(1)
				.getTag();
		EcologyRun.tap(check.getBottomRightView(0));
		check.alertDialog.findViewById(R.id.button1).performClick();
		EcologyRun.tap(check.getBottomRightView(2));
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent next = shadowOf(app).getNextStartedActivity();
				return next != null && WorkOrderWebActivity.class.getName().equals(next.getComponent().getClassName());
			}
		});
		assertEquals("2", order.status());
		assertEquals(item.getResult_option(), order.checkedItem(String.valueOf(item.getItem_id())).get("result_option"));
	}

	/** Job: electronic check: the diagnosis's report is shown and uploaded to the order. */
	@Test
	public void uploadsTheElectronicCheckReport() throws Exception {
		PreferenceHelper.getInstance(app).putString("serialNo", "984540001234");
		VehicleCheckFragment check = startCheck("\"order_type\":\"2\",\"order_child_type\":\"0\",\"soft_id\":\"VW\"");
		VehicleElectronicCheckFragment electronic = (VehicleElectronicCheckFragment) check.getChildFragmentManager()
				.findFragmentByTag(VehicleElectronicCheckFragment.class.getName());
		EcologyRun.tap(electronic.getView().findViewById(R.id.btn_full_check));
		Intent diagnose = shadowOf(orders).getNextStartedActivityForResult().intent;
		while (!DiagnoseActivity.class.getName().equals(diagnose.getComponent().getClassName())) {
			diagnose = shadowOf(orders).getNextStartedActivityForResult().intent;
		}
		assertEquals("2", diagnose.getStringExtra("DiagnosticType"));
		// the user backs out of the diagnosis: no result comes back and the page stays
		shadowOf(orders).receiveResult(diagnose, Activity.RESULT_CANCELED, null);
		assertNull(order.diagnosticResult());
		// the diagnosis (it needs the vehicle interface) answers with its report
		shadowOf(orders).receiveResult(diagnose, Activity.RESULT_OK, new Intent().putExtra("result",
				"{\"code\":0,\"data\":{\"reportUrl\":\"http://localhost/report/7\",\"vin\":\"WVWZZZ1KZ6W000003\"}}"));
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return order.diagnosticResult() != null;
			}
		});
		assertEquals("http://localhost/report/7", order.diagnosticResult().get("report_url"));
	}
}
