/*
 * Drives the engine's special screens of the DEMO package: an active test, injector coding, power
 * balance and choosing a coding file. A screen is reached either through the system menu with
 * openSystemEntry or directly with show, which hands the activity a bundle as engine data would.
 * record() swaps the controller's serviceMessenger for a handler on the main looper, so the
 * messages the screens send land in sent. run() advances the main looper by a set time, so delayed
 * unlocks and dialogs take place. visible() lays a ListView out before its children are read.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.find;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.open;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.settle;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.shown;
import static com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.ArrayAdapter;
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

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The engine's special screens, reached from the simulated vehicle's menus: what each does when the user acts on it. */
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
	}

	/** From here on the test stands for the engine: it keeps what the screens send. */
	private void record() {
		// Both fields are set by reflection, so the names controller and serviceMessenger must
		// match the activity's fields. The active test calls record() before show, so the screen's
		// first message is caught.
		Object controller = ReflectionHelpers.getField(activity, "controller");
		ReflectionHelpers.setField(controller, "serviceMessenger", new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				Object cmd = data.get("cmd");
				StringBuilder text = new StringBuilder(data.getString("type") + ":");
				if (cmd instanceof byte[]) {
					for (byte b : (byte[]) cmd) {
						// Masking with 0xFF keeps a negative byte to two hex digits: -1 becomes
						// FF, not FFFFFFFF. A type "9" with cmd {0x01} is recorded as "9:01".
						text.append(String.format("%02X", b & 0xFF));
					}
				} else {
					// A command that isn't a byte array is appended in its string form; a null
					// gives "null".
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
		// The active test below expects its recorded message to carry type 9, the value set here.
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
		record();
		ActiveTestFragment test = show(ActiveTestFragment.class, "ActiveTest", data);
		LinearLayout buttons = (LinearLayout) test.getView().findViewById(R.id.ll_diagnose_buttons);
		// Pressing the button at child 1 records "9:01" within 100 ms and also disables child 0. A
		// click on child 0 is then dropped until 3500 ms have passed and the button is enabled
		// again.
		buttons.getChildAt(1).performClick();
		run(100);
		assertEquals("[9:01]", sent.toString());
		assertFalse(buttons.getChildAt(0).isEnabled());
		buttons.getChildAt(0).performClick(); // locked: not sent
		run(3500);
		assertTrue(buttons.getChildAt(0).isEnabled());
		assertEquals(1, sent.size());
	}

	/** Engine > the system menu's entry at position. */
	private Fragment openSystemEntry(int position) throws Exception {
		tap(shown(activity), 1);
		tap(settle(activity, MenuListFragment.class), position);
		run(500);
		return shown(activity);
	}

	private static int visible(ListView list) {
		// Measuring with 0, 0 and laying out at 1000 by 2000 makes the ListView create its row
		// views for getChildAt; getChildCount then gives how many rows fit.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 2000);
		return list.getChildCount();
	}

	@Test
	public void injectorCodingWritesTheCodeUnlessCancelled() throws Exception {
		// Entry 5 of the engine menu lists the injectors; four rows show, and row 1 holds injector
		// 2's code, A1B2C4.
		ListView injectors = (ListView) openSystemEntry(5).getView().findViewById(R.id.lv_diagnose_list); // Injector coding
		assertEquals(4, visible(injectors));
		assertEquals("A1B2C4", ((TextView) injectors.getChildAt(1).findViewById(R.id.value)).getText().toString());
		// The cancel pass runs first. Cancelling leaves A1B2C4, so the wait pass starts from that
		// value, lets 2500 ms pass, confirms with the positive button and expects XY12 in row 1.
		for (String step : new String[]{"cancel", "wait"}) {
			// Tapping row 1 opens the input screen, whose first field takes the new code for
			// injector 2.
			tap(shown(activity), 1);
			MulitInputFragment input = settle(activity, MulitInputFragment.class);
			((EditText) input.inputList.get(0)).setText("XY12");
			((LinearLayout) input.getView().findViewById(R.id.ll_diagnose_buttons)).getChildAt(0).performClick(); // Write
			run(500);
			AlertDialog writing = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Writing the code of injector 2...", shadowOf(writing).getMessage().toString());
			if (step.equals("cancel")) {
				writing.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			} else {
				run(2500);
				ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
			// After either button the menu list is shown again, and it must be laid out anew
			// before row 1 is read.
			injectors = (ListView) settle(activity, MenuListFragment.class).getView().findViewById(R.id.lv_diagnose_list);
			visible(injectors);
			assertEquals(step.equals("cancel") ? "A1B2C4" : "XY12",
					((TextView) injectors.getChildAt(1).findViewById(R.id.value)).getText().toString());
		}
	}

	@Test
	public void powerBalanceAtTheSpeedGivenInTheList() throws Exception {
		openSystemEntry(6); // Power balance
		// Entry 6 first asks for a speed in a dialog. 800 goes into the first EditText that find
		// returns, and button1 confirms it.
		Dialog speed = ShadowDialog.getLatestDialog();
		((EditText) find(speed.getWindow().getDecorView(), EditText.class)).setText("800");
		speed.findViewById(R.id.button1).performClick();
		PowerBalanceFragment balance = settle(activity, PowerBalanceFragment.class);
		ListView list = (ListView) balance.getView().findViewById(R.id.lv_diagnose_list);
		// Four rows must fit in the laid-out list before rows 0 and 1 are compared.
		assertEquals(4, visible(list));
		// the engine holds a misfire of cylinder 1: it gives less
		assertEquals("71 %", ((TextView) list.getChildAt(0).findViewById(R.id.tv_power_value)).getText().toString());
		assertEquals("98 %", ((TextView) list.getChildAt(1).findViewById(R.id.tv_power_value)).getText().toString());
	}

	@Test
	public void codingFileChosenInThePackageFolder() throws Exception {
		ChooseFileFragment choose = (ChooseFileFragment) openSystemEntry(7); // Load coding file
		ListView list = (ListView) choose.getView().findViewById(R.id.lv_diagnose_list);
		@SuppressWarnings("unchecked")
		int licence = ((ArrayAdapter<String>) list.getAdapter()).getPosition("LICENSE.DAT");
		shadowOf(list).performItemClick(licence);
		choose.getView().findViewById(R.id.btn_choose_confirm).performClick();
		run(500);
		// Only the start of the message is checked; the text after the opening parenthesis is not
		// pinned.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("Coding file LICENSE.DAT loaded ("));
	}
}
