package com.renvenix.x431pro.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.stub.cloud.wallet.WalletCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.activity.mine.MineActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	private Application app;
	private StandIns standIns;
	private WalletCloud wallet;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		standIns = StandIns.start(app);
		wallet = (WalletCloud) standIns.cloud.state().get("wallet.cloud");
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	/**
	 * MineActivity shows the fragment whose class name is in the fragmentName extra; setup() runs
	 * the activity through create, start and resume.
	 */
	private MineActivity openWallet() {
		Intent intent = new Intent(app, MineActivity.class).putExtra("fragmentName", WalletFragment.class.getName());
		return Robolectric.buildActivity(MineActivity.class, intent).setup().get();
	}

	private static void waitForText(final TextView view, final String text) throws Exception {
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A substring test, so the text may carry labels or units around the value.
				return view.getText().toString().contains(text);
			}
		});
	}

	/** Job: a new wallet address is created and bound, and its balance shown. */
	@Test
	public void createsAnAddressAndShowsItsBalance() throws Exception {
		EcologyRun.signIn(app, standIns.cloud, "driver1");
		MineActivity activity = openWallet();
		// No address yet: its query and the balance (0) answer; then the address is created.
		waitForText((TextView) activity.findViewById(R.id.tv_wallet_balance), "0");
		((EditText) activity.findViewById(R.id.et_wallet_password)).setText("walletpass1");
		((EditText) activity.findViewById(R.id.et_wallet_corfim_password)).setText("walletpass1");
		EcologyRun.tap(activity.findViewById(R.id.tv_check_wallet_address));
		TextView address = (TextView) activity.findViewById(R.id.tv_wallet_address);
		waitForText(address, "0x");
		// Keeps only the address: "Address: 0x" followed by 40 lowercase hex digits yields just 0x
		// and those digits; if nothing matches, the whole text is kept.
		String bound = address.getText().toString().replaceAll(".*(0x[0-9a-f]{40}).*", "$1");

		wallet.addPoints(bound, 25, "Report shared", System.currentTimeMillis() / 1000);
		EcologyRun.tap(activity.findViewById(R.id.tv_query_balance));
		waitForText((TextView) activity.findViewById(R.id.tv_wallet_balance), "25");
	}
}
