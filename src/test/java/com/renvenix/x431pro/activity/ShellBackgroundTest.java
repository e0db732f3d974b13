/*
 * Checks work the tab host does in response to broadcasts, alarms and handler messages rather than
 * taps. setUp builds a ShellRun and starts MainActivity, and tearDown stops both. Some results
 * arrive off the main thread, so those tests alternate looper idling with real sleeps. They poll
 * preferences or the cloud's feedback list for up to about ten seconds before asserting. Other
 * paths are driven by hand: the scheduled alarm's pending intents are sent directly, and messages
 * are posted to the session manager's handler, obtained by reflection.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.device.DeviceCloud;
import com.renvenix.stub.cloud.feedback.FeedbackCloud;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.menu.ToolInstaller;
import com.renvenix.x431pro.module.cloud.remote.RemoteSessionManager;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** What the tab host does unseen: network changes, the auto-upgrade alarm, the tool install, a web remote's end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ShellBackgroundTest {
	private ShellRun run;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		run = new ShellRun();
		main = run.main(null);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/**
	 * Scans every broadcast the application has sent and keeps the last one whose action matches,
	 * so with repeats the newest wins. It returns null when none matches.
	 */
	private Intent sent(String action) {
		Intent found = null;
		for (Intent intent : shadowOf(run.app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found = intent;
			}
		}
		return found;
	}

	/**
	 * A connected, available Wi-Fi NetworkInfo with subtype 0, built through the shadow because
	 * NetworkInfo has no public constructor.
	 */
	private static NetworkInfo wifi() {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED);
	}

	@Test
	public void reconnectChecksSettingsAndBlacklistAndSendsTheLog() throws Exception {
		// what the cloud keeps for this device (the start has asked already, before it was there)
		DeviceCloud.putSettings(run.standIns.cloud, ShellRun.SERIAL, "{\"enable_remote_help\":true}");
		// Marks the serial as blocked in the cloud's state, so the reconnect has two answers to
		// fetch: the settings and the blacklist.
		DeviceCloud.block(run.standIns.cloud, ShellRun.SERIAL);
		PreferenceHelper prefs = PreferenceHelper.getInstance(run.app);
		// The connectivity broadcast triggers the fetch, and its answers arrive off the main
		// thread, so a single idle is not enough.
		run.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Up to 50 rounds of 100 ms of looper time plus 100 ms of real sleep. The loop stops as
		// soon as both flags are set, and the assertions after it show which one never arrived.
		for (int i = 0; i < 50 && !(prefs.getBoolean("enable_remote_help", false) && prefs.getBoolean("serial_blacklisted", false)); i++) {
			run.idle(100);
			Thread.sleep(100);
		}
		assertTrue(prefs.getBoolean("enable_remote_help", false));
		assertTrue("a blocked serial is signed out", prefs.getBoolean("serial_blacklisted", false));
		// The sign-out shows as login_state "0" in the preferences.
		assertEquals("0", prefs.getString("login_state"));

		// a special-function log waiting for the network is sent once Wi-Fi connects
		File dir = new File(PathUtils.getLogUploadDir() + ShellRun.SERIAL);
		dir.mkdirs();
		// A real zip with one entry, so code that opens the archive finds a valid file.
		// Try-with-resources closes it before the broadcast.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "special.zip")))) {
			zip.putNextEntry(new ZipEntry("special.log"));
			zip.write("reset done".getBytes("UTF-8"));
		}
		// The broadcast carries the connected Wi-Fi info in EXTRA_NETWORK_INFO, as the system's
		// own would.
		run.app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi()));
		// The feedback cloud is looked up in the shared cloud state under the key feedback.cloud.
		FeedbackCloud feedback = (FeedbackCloud) run.standIns.cloud.state().get("feedback.cloud");
		for (int i = 0; i < 50 && feedback.feedback().isEmpty(); i++) {
			run.idle(100);
			Thread.sleep(100);
		}
		// Exactly one feedback entry must arrive for the one waiting log.
		assertEquals(1, feedback.feedback().size());
	}

	@Test
	public void screenOffOnWifiLoadsTheUpgradeCentreAfterAMinute() {
		// The active network is Wi-Fi and the device is non-interactive before the screen-off
		// broadcast, which is the state in which the upgrade wait starts.
		shadowOf(run.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi());
		shadowOf(run.app.getSystemService(PowerManager.class)).setIsInteractive(false);
		run.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		run.idle(100);
		ShadowAlarmManager alarms = shadowOf(run.app.getSystemService(AlarmManager.class));
		// each tick of the alarm counts 3 s; the twentieth ends the wait
		for (int tick = 0; tick < 20; tick++) {
			// Each tick schedules the next alarm, so a missing alarm before the twentieth fails
			// with the tick number.
			ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
			assertNotNull("tick " + tick, alarm);
			try {
				// Sending the PendingIntent by hand acts as the alarm firing. Its checked
				// exception is turned into a test failure.
				alarm.operation.send();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			run.idle(100);
		}
		// A further second lets the upgrade screen load after the last tick.
		run.idle(1000);
		// After 20 ticks of 3 s each, 60 s in all, timeoutReached is set and no alarm is left.
		// UpgradeActivity then exists in the local activity manager under its simple name.
		assertTrue(main.upgradeAlarm.timeoutReached);
		assertNull("no more ticks", alarms.getNextScheduledAlarm());
		assertNotNull(main.getLocalActivityManager().getActivity(UpgradeActivity.class.getSimpleName()));
		assertEquals("loaded behind the page in front", HomePageActivityNew.class, ShellRun.child(main).getClass());

		// the screen comes on: the wait starts over next time
		run.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		run.idle(100);
		// Screen-on clears the flag and sets elapsedSeconds back to 0, so the next screen-off
		// waits the full 60 s again.
		assertFalse(main.upgradeAlarm.timeoutReached);
		assertEquals(0, main.upgradeAlarm.elapsedSeconds);
	}

	@Test
	public void toolApkInstallIsAskedForAndItsResultHeard() {
		ToolInstaller installer = new ToolInstaller(run.app);
		installer.installTool(run.app);
		// no tool.apk among the assets: the tool is unavailable and no install is asked for a file
		// that was not copied
		assertFalse(ToolInstaller.toolAvailable);
		// No file named temp.apk is left in the temp directory.
		assertFalse(new File(PathUtils.getTempDir(run.app), "temp.apk").exists());
		assertNull(sent("mia_control_installApp"));
		// While the tool is unavailable, the clear broadcast is held back as well.
		ToolInstaller.sendClearBroadcast(run.app);
		assertNull(sent("com.renvenix.clear"));

		// A result extra of 0 is taken as success: the tool becomes available, and the clear
		// broadcast held back above now goes out.
		run.app.sendBroadcast(new Intent("mia_control_installApp_result").putExtra("result", 0));
		run.idle(100);
		assertTrue(ToolInstaller.toolAvailable);
		assertNotNull(sent("com.renvenix.clear"));
	}

	@Test
	public void webRemoteEndedByTheTechnicianLetsImMessagesThroughAgain() {
		// singletons of an earlier test of this class hold its application
		ReflectionHelpers.setStaticField(RemoteSessionManager.class, "instance", null);
		ReflectionHelpers.setStaticField(com.renvenix.im.ImManager.class, "instance", null);
		// getInstance after the reset builds a manager bound to this test's application.
		RemoteSessionManager session = RemoteSessionManager.getInstance();
		Bundle soft = new Bundle();
		soft.putString("softpackageid", "DEMO");
		// The web-remote bundle names the package DEMO, and the end of the session must clear it
		// back to null.
		session.webRemoteBundle = soft;
		// The manager's private handler is read by reflection so the test can post the messages
		// its own flow would.
		Handler handler = ReflectionHelpers.getField(session, "handler");
		// After message 12299 and a second and a half of idle, the IM connection counts as
		// connecting and DiagnoseActivity is in front.
		handler.sendEmptyMessage(12299);
		run.idle(500);
		run.idle(1000);
		assertTrue(MainActivity.isImConnecting());
		assertEquals(DiagnoseActivity.class, ShellRun.child(main).getClass());

		// After message 12298, the connecting flag drops and the bundle is cleared.
		handler.sendEmptyMessage(12298);
		run.idle(500);
		assertFalse(MainActivity.isImConnecting());
		assertNull(session.webRemoteBundle);
	}
}
