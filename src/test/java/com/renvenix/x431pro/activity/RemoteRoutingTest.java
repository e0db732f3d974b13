package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.im.ImManager;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivityTest;
import com.renvenix.x431pro.activity.diagnose.fragment.MenuListFragment;
import com.renvenix.x431pro.utils.cardata.CarIconManager;
import com.renvenix.x431pro.utils.cardata.VehiclePackages;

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
	public void webRemoteDiagnosisIsRouted() {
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
	}

	/** "show_cloud_diag" without a history record, as another app sends it: that package of the serial is diagnosed with the VIN. */
	@Test
	public void cloudDiagnosisStartsThePackageWithItsVin() throws Exception {
		VehiclePackages.resetSingletons();
		VehiclePackages.useSerial(app, VehiclePackages.SERIAL);
		VehiclePackages.install(app, VehiclePackages.SERIAL, "DEMO", "V10.00", true);
		CarIconManager.getInstance(app).initCarIcons();
		CarIconManager.getInstance(app).updateCarData(VehiclePackages.SERIAL);
		DiagnoseActivityTest.bindEngine(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		app.sendBroadcast(new Intent("show_cloud_diag").putExtra("VIN", "WVWZZZ1JZXW000001").putExtra("package_id",
				"DEMO"));
		shadowOf(Looper.getMainLooper()).idle();
		DiagnoseActivity diagnose = (DiagnoseActivity) main.getLocalActivityManager().getCurrentActivity();
		assertNotNull(DiagnoseActivityTest.settle(diagnose, MenuListFragment.class));
		assertEquals("DEMO", diagnose.getDiagnoseService().getSoftPackageid());
		assertEquals("WVWZZZ1JZXW000001", DiagnoseConstants.VIN_CODE);

		// the same request without extras names no package: it is passed on empty, nothing breaks
		app.sendBroadcast(new Intent("show_cloud_diag"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(broadcast("LaunchCloudDiag").getStringExtra("package_id"));
	}
}
