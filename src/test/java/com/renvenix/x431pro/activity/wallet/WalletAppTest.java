package com.renvenix.x431pro.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.renvenix.stub.cloud.wallet.WalletCloud;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.ecology.EcologyRun;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet app (a class of its own: the screens' tap guard and request manager keep the last test's time and context). */
@RunWith(RobolectricTestRunner.class)
public class WalletAppTest {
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

	/** Job: "start wallet" without the wallet app: its APK is downloaded, then handed to the installer. */
	@Test
	public void downloadsTheMissingWalletApp() throws Exception {
		// These bytes are only compared byte for byte at the end, so any short, distinctive
		// content serves.
		byte[] apk = {'P', 'K', 3, 4, 1, 2};
		Files.write(new File(standIns.packages, "wallet.apk").toPath(), apk);
		EcologyRun.signIn(app, standIns.cloud, "driver3");
		MineActivity activity = Robolectric.buildActivity(MineActivity.class,
				new Intent(app, MineActivity.class).putExtra("fragmentName", WalletFragment.class.getName())).setup().get();
		EcologyRun.tap(activity.findViewById(R.id.tv_start_wallet));
		final File downloaded = new File(PathUtils.getDownloadDir(), "wallet.apk");
		final Intent[] installer = new Intent[1];
		// getNextStartedActivity removes one intent per poll. A started screen without data is
		// skipped, while a found intent is kept in the one-element array, which the anonymous
		// class can write to even though the local is final.
		EcologyRun.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent next = shadowOf(app).getNextStartedActivity();
				installer[0] = next != null && next.getData() != null ? next : installer[0];
				return installer[0] != null;
			}
		});
		assertTrue(Arrays.equals(apk, Files.readAllBytes(downloaded.toPath())));
		assertEquals(downloaded.getPath(), installer[0].getData().getPath());
	}
}
