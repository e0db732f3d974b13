/*
 * Exercises the custom edition's Wi-Fi printer page against the printer that StandIns provides,
 * with Robolectric shadows reporting a connected Wi-Fi network named Workshop. setUp clears the
 * PreferenceHelper singleton, starts StandIns and sets up the connection before each test, and
 * tearDown stops StandIns. open() must come after that setup, because the page shows the network
 * name as soon as it opens. Discovery and printing finish off the main thread, so the tests poll
 * with UiWait.until instead of relying on one idle.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.setting.UiWait;
import com.renvenix.x431pro.data.ConfigKeys;
import com.renvenix.x431pro.module.wifiprinter.StartWifiPrinterSet;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The Wi-Fi printer page against the printer stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class WifiPrintSettingTest {
	private Application app;
	private StandIns standIns;
	private SettingActivityForMacto activity;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		// Started before the shadows are set up and stopped in tearDown, so no StandIns state
		// carries into the next test.
		standIns = StandIns.start(app);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("Workshop");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		// Registers a connected Wi-Fi network with ConnectivityManager alongside the WifiManager
		// connection info.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private void open() {
		Intent intent = new Intent(app, SettingActivityForMacto.class)
				.putExtra("fragmentName", WifiPrintSettingFragmentForMacto.class.getName());
		activity = Robolectric.buildActivity(SettingActivityForMacto.class, intent).setup().get();
		UiWait.idle();
	}

	@Test
	public void discoveryFindsThePrinterSavesItsAddressAndPrintsATestPage() throws Exception {
		// The printer is started only in this test; in the other one nothing answers discovery.
		standIns.startPrinter(app);
		// Clearing the stored address means the address checked below can only come from
		// discovery.
		PreferenceHelper.getInstance(app).put(ConfigKeys.WIFI_PRINTER_IP, "");
		open();
		assertTrue(((TextView) activity.findViewById(R.id.tv_current_wifi)).getText().toString().contains("Workshop"));
		activity.findViewById(R.id.tv_change_wifi).performClick();
		// Tapping the change-Wi-Fi link opens the system Wi-Fi settings.
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

		activity.findViewById(R.id.attachprintButton).performClick();
		// Both buttons are enabled again only once discovery has ended.
		assertTrue(UiWait.until(() -> activity.findViewById(R.id.testprintButton).isEnabled()
				&& activity.findViewById(R.id.attachprintButton).isEnabled()));
		assertEquals("127.0.0.1", PreferenceHelper.getInstance(app).getString(ConfigKeys.WIFI_PRINTER_IP));

		activity.findViewById(R.id.testprintButton).performClick();
		assertTrue(UiWait.until(() -> !standIns.printer.getJobs().isEmpty()));
		// ISO-8859-1 maps each byte to one character, so any byte of the job decodes without error
		// before the address text is searched for.
		assertTrue(new String(standIns.printer.getJobs().get(0), StandardCharsets.ISO_8859_1).contains("IP:127.0.0.1"));

		activity.findViewById(R.id.setprintButton).performClick();
		UiWait.idle();
		// The set-printer button replaces the page with StartWifiPrinterSet in the same container.
		assertEquals(StartWifiPrinterSet.class, activity.getFragmentManager()
				.findFragmentById(R.id.layout_fragment_contanier).getClass());
	}

	@Test
	public void testPageWithoutAFoundPrinterFailsAndDisablesPrinting() throws Exception {
		open();
		// Choosing the launch printer stores false; the default of true proves the write.
		activity.findViewById(R.id.radio_launch).performClick();
		assertFalse(PreferenceHelper.getInstance(app).getBoolean("default_printer_is_system", true));
		activity.findViewById(R.id.testprintButton).performClick();
		// With no printer found, the test print fails and disables its own button, and no job
		// reaches the printer.
		assertTrue(UiWait.until(() -> !activity.findViewById(R.id.testprintButton).isEnabled()));
		assertTrue(standIns.printer.getJobs().isEmpty());
	}
}
