/*
 * Covers the parts lookup for a fault code against the wallet cloud held in the StandIns state;
 * setUp registers one vehicle by VIN with one part. Two tests call
 * FittingSearchClient.requestFittings and wait until FittingSearchActivity is started. One checks
 * the started intent's URL. The other builds the activity, feeds the page's parts JSON to
 * FittingsValueCallback, and completes the publish dialog. The saving test reads SaveMoneyManager,
 * whose first answer comes before the lookup and later answers after it.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.renvenix.stub.cloud.wallet.WalletCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.socket.model.VehicleInfo;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FittingsTest {
	private static final String VIN = "WVWZZZ1KZAW000123";
	private Application app;
	private StandIns standIns;
	private WalletCloud parts;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		// The wallet service is taken from the cloud's shared state under the key wallet.cloud, so
		// what is added here is what the app's requests see and what published() reports.
		parts = (WalletCloud) standIns.cloud.state().get("wallet.cloud");
		// Links the VIN to part 5001, the only id later given to addPart.
		parts.addVehicle(VIN, "Volkswagen", "Golf", "2010", "VW", Arrays.asList("5001"));
		parts.addPart("5001", "06A905115", "Ignition coil", 30, 55.5, "misfire");
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	/** Job: parts for a fault code: the vehicle is looked up by VIN, then the parts page opens for the code. */
	@Test
	public void opensThePartsPageOfAFaultCode() throws Exception {
		BaseTitleActivity codes = Robolectric.buildActivity(BaseTitleActivity.class).setup().get();
		// The listener carries the activity to start from, the VIN, the fault code, its
		// description and a serial number.
		FittingSearchClient.requestFittings(VIN,
				FittingSearchClient.createResultListener(codes, VIN, "P0300", "Random misfire", "984990001234"));
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(FittingSearchActivity.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("bundle_key_url");
		// Only the presence of the c= and p= query parts is checked, not their values.
		assertTrue(url, url.contains("c=") && url.contains("p="));
	}

	/** Job: the saving on the parts of a fault code, looked up once for the vehicle and then kept. */
	@Test
	public void looksUpTheSavingOfAFaultCode() throws Exception {
		EcologyRun.signIn(app, standIns.cloud, "mechanic1");
		VehicleInfo vehicle = new VehicleInfo();
		vehicle.setVin(VIN);
		// The VIN is placed on the DiagnoseManager singleton before SaveMoneyManager is asked
		// anything.
		DiagnoseManager.getInstance().vehicleInfo = vehicle;
		final SaveMoneyManager manager = SaveMoneyManager.getInstance(app);
		// Before any answer has arrived, the manager returns -1 for the description.
		assertEquals(-1, manager.getSaveMoney("Random misfire"), 0);
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return manager.getSaveMoney("Random misfire") > 0;
			}
		});
		// 25.5 equals 55.5 minus 30, the two numbers given to addPart in setUp.
		assertEquals(25.5, manager.getSaveMoney("Random misfire"), 0.001);
	}

	/** Job: publish parts: the page's parts of the fault, with a contact and a period, go to the parts service. */
	@Test
	public void publishesTheParts() throws Exception {
		BaseTitleActivity codes = Robolectric.buildActivity(BaseTitleActivity.class).setup().get();
		FittingSearchClient.requestFittings(VIN,
				FittingSearchClient.createResultListener(codes, VIN, "P0300", "Random misfire", "984990001234"));
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		FittingSearchActivity screen = Robolectric.buildActivity(FittingSearchActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		BeimaiWebFragment web = (BeimaiWebFragment) screen.getFragmentManager()
				.findFragmentByTag(BeimaiWebFragment.class.getName());
		// the page answers "beimai.getpartsData" (its release button) with the parts shown
		new FittingsValueCallback(web).onReceiveValue("{\"factory\":\"Volkswagen\",\"series\":\"Golf\",\"yearname\":\"2010\","
				+ "\"partsdata\":[{\"oe\":\"06A905115\",\"sname\":\"Ignition coil\",\"price\":\"55.5\"}]}");
		// The latest dialog is the one shown after the callback; its name, phone and period fields
		// are filled as a user would fill them.
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) dialog.findViewById(R.id.et_name)).setText("Sam");
		((android.widget.EditText) dialog.findViewById(R.id.et_phone)).setText("5550100");
		((android.widget.RadioButton) dialog.findViewById(R.id.rb_7_days)).setChecked(true);
		dialog.findViewById(R.id.button1).performClick();
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !parts.published().isEmpty();
			}
		});
		// The first published entry is matched as text: phone 5550100 and period 7 come from the
		// dialog, P0300 from the listener, and 06A905115 from the oe field of the page data.
		String sent = parts.published().get(0).toString();
		assertTrue(sent, sent.contains("\"contact_phone\":\"5550100\"") && sent.contains("\"valid_date\":\"7\"")
				&& sent.contains("\"fault_code\":\"P0300\"") && sent.contains("\"acc_code\":\"06A905115\""));
	}
}
