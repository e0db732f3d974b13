package com.renvenix.x431pro.activity.diagnose.fragment;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.open;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The engine's special screens: what each sends back when the user acts on it. */
@RunWith(RobolectricTestRunner.class)
public class SpecialScreensTest {
	private Application app;
	private DiagnoseActivity activity;
	/** What the screens sent to the engine: "type:cmd" (bytes as hex). */
	private final List<String> sent = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		VehiclePackages.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		DiagnoseActivityTest.bindEngine(app);
		activity = open(app, "DEMO", true); // the package runs: the screens take presses
		Object controller = ReflectionHelpers.getField(activity, "controller");
		ReflectionHelpers.setField(controller, "serviceMessenger", new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				Object cmd = data.get("cmd");
				StringBuilder text = new StringBuilder(data.getString("type") + ":");
				if (cmd instanceof byte[]) {
					for (byte b : (byte[]) cmd) {
						text.append(String.format("%02X", b & 0xFF));
					}
				} else {
					text.append(cmd);
				}
				sent.add(text.toString());
			}
		}));
	}

	/** Opens the screen as the engine's data opens it (DiagnoseDataListenerImpl.showScreen). */
	private <T extends Fragment> T show(Class<T> type, String key, ArrayList<? extends Serializable> list) throws Exception {
		Bundle bundle = new Bundle();
		bundle.putSerializable(key, list);
		bundle.putString("Type", "9");
		activity.showFragmentByName(type.getName(), bundle);
		return settle(activity, type);
	}

	private static BasicSpeciaFunctionBean button(String title) {
		BasicSpeciaFunctionBean bean = new BasicSpeciaFunctionBean();
		bean.setTitle(title);
		return bean;
	}

	private static BasicDataStreamBean value(String title, String value, String unit) {
		BasicDataStreamBean bean = new BasicDataStreamBean();
		bean.setTitle(title);
		bean.setValue(value);
		bean.setUnit(unit);
		return bean;
	}

	private void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void activeTestSendsTheButtonAndWaitsForTheEngine() throws Exception {
		ArrayList<Serializable> data = new ArrayList<Serializable>();
		data.add(value("Fuel pump", "OFF", ""));
		data.add(button("On"));
		data.add(button("Off"));
		ActiveTestFragment test = show(ActiveTestFragment.class, "ActiveTest", data);
		LinearLayout buttons = (LinearLayout) test.getView().findViewById(R.id.ll_diagnose_buttons);
		buttons.getChildAt(1).performClick();
		run(100);
		assertEquals("[9:01]", sent.toString());
		assertFalse(buttons.getChildAt(0).isEnabled());
		buttons.getChildAt(0).performClick(); // locked: not sent
		run(3500);
		assertTrue(buttons.getChildAt(0).isEnabled());
		assertEquals(1, sent.size());
	}

	@Test
	public void multiInputSendsTheFieldsWithTheButtonOrClears() throws Exception {
		ArrayList<BasicSpeciaFunctionBean> inputs = new ArrayList<BasicSpeciaFunctionBean>();
		inputs.add(button("Injector code"));
		inputs.add(button("Cylinder|1|2|3"));
		Bundle bundle = new Bundle();
		bundle.putSerializable("MulitInput", inputs);
		ArrayList<BasicSpeciaFunctionBean> buttons = new ArrayList<BasicSpeciaFunctionBean>();
		buttons.add(button("Write"));
		bundle.putSerializable("MulitInputButton", buttons);
		bundle.putString("Type", "77");
		activity.showFragmentByName(MulitInputFragment.class.getName(), bundle);
		MulitInputFragment input = settle(activity, MulitInputFragment.class);
		((EditText) input.inputList.get(0)).setText("AB");
		((LinearLayout) input.getView().findViewById(R.id.ll_diagnose_buttons)).getChildAt(0).performClick();
		input.getBottomRightView(1).performClick(); // clear
		run(100);
		assertEquals("[77:004142003100, 84:00]", sent.toString()); // button 0, "AB", "1", each ended by 0
	}

	@Test
	public void chooseFileAnswersThePickedPath() throws Exception {
		File dir = new File(app.getFilesDir(), "maps");
		dir.mkdirs();
		File file = new File(dir, "coding.bin");
		file.createNewFile();
		Bundle bundle = new Bundle();
		bundle.putString("Path", dir.getAbsolutePath());
		activity.showFragmentByName(ChooseFileFragment.class.getName(), bundle);
		ChooseFileFragment choose = settle(activity, ChooseFileFragment.class);
		ListView list = (ListView) choose.getView().findViewById(R.id.lv_diagnose_list);
		assertEquals("coding.bin", list.getAdapter().getItem(1));
		shadowOf(list).performItemClick(1);
		choose.getView().findViewById(R.id.btn_choose_confirm).performClick();
		choose.getView().findViewById(R.id.btn_choose_cancel).performClick();
		run(100);
		assertEquals("[68:01" + file.getAbsolutePath() + ", 68:00]", sent.toString());
	}

	@Test
	public void powerBalanceShowsEachCylinder() throws Exception {
		ArrayList<BasicDataStreamBean> cylinders = new ArrayList<BasicDataStreamBean>();
		cylinders.add(value("Cylinder 1", "98.5", "%"));
		cylinders.add(value("Cylinder 2", "71", "%"));
		PowerBalanceFragment balance = show(PowerBalanceFragment.class, "PowerBalance", cylinders);
		run(100);
		ListView list = (ListView) balance.getView().findViewById(R.id.lv_diagnose_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("71 %", ((TextView) list.getChildAt(1).findViewById(R.id.tv_power_value)).getText().toString());
	}
}
