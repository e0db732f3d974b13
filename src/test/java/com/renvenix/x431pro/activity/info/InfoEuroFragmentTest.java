/*
 * Tests the Euro information page's fallback when the device's registration is refused. Each test
 * gets a fresh StandIns cloud in setUp, which tearDown stops. The test sets a user and a serial,
 * opens InfoEuroFragment in MineModelActivity, and polls until the WebView loads a URL. It then
 * checks that the URL is the cloud's workshop data page.
 */
package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.activity.MineModelActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Euro information: a registered device asks HaynesPro for its visit; refused, the page falls back to the workshop data page. */
@RunWith(RobolectricTestRunner.class)
public class InfoEuroFragmentTest {
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The StandIns cloud is started before the activity, so the fragment's first requests
		// reach it.
		standIns = StandIns.start(app);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	@Test
	public void refusedRegistrationFallsBackToThePage() throws Exception {
		// Both a user id and a device serial are set before the page opens, as the registration
		// request needs them.
		PreferenceHelper.getInstance(app).put("user_id", "1001");
		PreferenceHelper.getInstance(app).put("serialNo", "986990000005");
		Intent intent = new Intent(app, MineModelActivity.class).putExtra("fragmentName", InfoEuroFragment.class.getName());
		MineModelActivity activity = Robolectric.buildActivity(MineModelActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.webview);
		// Polls at most 100 rounds, each advancing the looper 100 ms and sleeping 50 ms, until the
		// WebView records any loaded URL. That is about 5 s of real time at most.
		for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		// The page the fragment falls back to is the cloud's /repairInfoEuro path under its base
		// URL.
		assertEquals(standIns.cloud.baseUrl() + "/repairInfoEuro", shadowOf(web).getLastLoadedUrl());
	}
}
