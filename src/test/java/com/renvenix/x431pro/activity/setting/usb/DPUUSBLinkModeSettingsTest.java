/*
 * Checks the USB work-mode page of SettingActivity against DeviceManager and DeviceSettings, whose
 * state setUp resets along with PreferenceHelper and a stored serial number. open() reaches the
 * page through its menu row, and press() clicks a radio while it is marked pressed, because the
 * page reacts only to pressed changes. With a serial-port link the change opens BluetoothActivity
 * in fix mode and is written for this serial number. With no link type set, the mode stays 0 and
 * the device stays open.
 */
package com.renvenix.x431pro.activity.setting.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.physics.DeviceManager;
import com.renvenix.physics.DeviceSettings;
import com.renvenix.physics.LinkType;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.bluetooth.BluetoothActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.UiWait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The DPU's USB work mode through the simulated interface. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DPUUSBLinkModeSettingsTest {
	/**
	 * Modes are stored per serial number; the neighbouring number ending in 78 is used to show
	 * that it stays untouched.
	 */
	private static final String SERIAL = "986990000077";
	private Application app;
	private SettingActivity activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		// Dropping the connection and emptying the store directly keeps any device or mode from
		// carrying over between tests.
		DeviceManager.getInstance().resetConnection();
		DeviceSettings.getInstance().store.clear();
		PreferenceHelper.getInstance(app).put("serialNo", SERIAL);
	}

	private void open() {
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		UiWait.idle();
		activity.findViewById(R.id.ll_usb_mode).performClick();
		UiWait.idle();
	}

	/** As the user's finger does: the radios act only on pressed changes. */
	private void press(int id) {
		RadioButton radio = (RadioButton) activity.findViewById(id);
		// Pressed must be set before the click and cleared after it, or the page treats the change
		// as programmatic and ignores it.
		radio.setPressed(true);
		radio.performClick();
		radio.setPressed(false);
	}

	@Test
	public void modeIsSetThroughTheInterfaceAndStoredPerSerialNumber() throws Exception {
		// The link type has to be set before the page opens, so the page reads it when it loads.
		DeviceSettings.getInstance().setLinkType(SERIAL, LinkType.SERIAL_PORT);
		open();
		press(R.id.chk_usb_with_ethernet);
		Intent fix = shadowOf(app).getNextStartedActivity();
		assertEquals(BluetoothActivity.class.getName(), fix.getComponent().getClassName());
		assertTrue(fix.getBooleanExtra("isFix", false));
		// The write to the device happens off the main thread, so the stored 2 is polled for
		// rather than read once.
		assertTrue(UiWait.until(() -> DeviceSettings.getInstance().getUsbWorkMode(SERIAL) == 2));
		assertTrue(((RadioButton) activity.findViewById(R.id.chk_usb_with_ethernet)).isChecked());
		assertEquals(0, DeviceSettings.getInstance().getUsbWorkMode("986990000078"));

		// Refresh reads the mode back from the interface.
		DeviceSettings.getInstance().store.remove(SERIAL + ".usb_work_mode");
		activity.findViewById(R.id.btn_usb_mode_config_refresh).performClick();
		assertTrue(UiWait.until(() -> DeviceSettings.getInstance().getUsbWorkMode(SERIAL) == 2));
	}

	@Test
	public void aBluetoothLinkCarriesNoModeChange() throws Exception {
		open();
		press(R.id.chk_usb_with_bulk);
		// Four half-second idles give the attempt two seconds of looper time; polling would not
		// help, since success here is that nothing changes.
		for (int i = 0; i < 4; i++) {
			UiWait.idle();
		}
		assertTrue(DeviceManager.getInstance().currentDevice.isOpen());
		assertEquals(0, DeviceSettings.getInstance().getUsbWorkMode(SERIAL));
		assertFalse("the wait is closed", ShadowDialog.getLatestDialog().isShowing());

		// another connector's serial number opens its own interface
		DeviceManager.getInstance().connect(false, app, "986990000078");
		// connect replaces currentDevice with one for the given serial number.
		assertEquals("986990000078", DeviceManager.getInstance().currentDevice.serialNo);
	}
}
