package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.im.ImManager;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Where the main screen routes a web remote diagnosis and a cloud diagnosis. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRoutingTest {
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		// Device.prepare (package com.renvenix.x431pro) lets MainActivity's tab host start its children
		Method prepare = Class.forName("com.renvenix.x431pro.Device").getDeclaredMethod("prepare", Application.class);
		prepare.setAccessible(true);
		prepare.invoke(null, app);
		standIns = StandIns.start(app);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	private Intent broadcast(String action) {
		Intent found = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found = intent;
			}
		}
		return found;
	}

	@Test
	public void webRemoteAndCloudDiagnosisAreRouted() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// the transit session is paired: the diagnose screen opens in remote mode and the package starts
		MainActivity.setWebRemoteRunning(true);
		app.sendBroadcast(new Intent("web_remote_diag").putExtra("package_id", "DEMO"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(DiagnoseActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		assertEquals("RemoteDiag", main.getLocalActivityManager().getCurrentActivity().getIntent()
				.getStringExtra("diagnose_flag"));
		assertEquals("DEMO", broadcast("LaunchWebRemoteDiag").getStringExtra("package_id"));

		// the session is switched off: its diagnosis ends, so home's remote tile opens the IM screen again
		ImManager.getInstance(app).stopRemoteDiagnose();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(HomePageActivityNew.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		assertFalse(MainActivity.isDiagnoseRunning() || MainActivity.isRemoteDiagnose());

		// a cloud diagnosis without a history record is passed on with its VIN and package
		app.sendBroadcast(new Intent("show_cloud_diag").putExtra("VIN", "WVWZZZ1JZXW000001").putExtra("package_id",
				"DEMO"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent cloud = broadcast("LaunchCloudDiag");
		assertEquals("WVWZZZ1JZXW000001", cloud.getStringExtra("VIN"));
		assertEquals("DEMO", cloud.getStringExtra("package_id"));
	}
}
