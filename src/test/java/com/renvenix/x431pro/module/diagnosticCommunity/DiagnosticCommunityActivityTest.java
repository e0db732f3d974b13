/*
 * Sets a serial number, user id and token in fresh settings, opens DiagnosticCommunityActivity the
 * way showMy does from another activity, and inspects its web fragment. A community URL is loaded
 * as given, and its page script receives the user id and token as JSON. After a load of another
 * site, getLoginInfo returns null, and asking the activity to open another site loads the
 * community's home instead.
 */
package com.renvenix.x431pro.module.diagnosticCommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.data.ServiceUrls;
import com.renvenix.x431pro.utils.FittingsUrlUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The community page: only the community's own sites, and the login handed to its script. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticCommunityActivityTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Resets the settings singleton so these values are not written into one left over from an
		// earlier test.
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		prefs.putString("serialNo", "988290007777");
		prefs.putString("user_id", "u1");
		prefs.putString("token", "t-1");
	}

	private DiagnosticCommunityWebFragment openCommunity(String url) {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		DiagnosticCommunityActivity.showMy(caller, url);
		Intent intent = shadowOf(caller).getNextStartedActivity();
		DiagnosticCommunityActivity page = Robolectric.buildActivity(DiagnosticCommunityActivity.class, intent).setup()
				.get();
		// Runs the pending fragment commit and first load so the fragment can be found by its
		// class-name tag.
		shadowOf(Looper.getMainLooper()).idle();
		return (DiagnosticCommunityWebFragment) page.getFragmentManager()
				.findFragmentByTag(DiagnosticCommunityWebFragment.class.getName());
	}

	@Test
	public void communityPageKeepsToItsSitesAndGivesTheLogin() throws Exception {
		String home = FittingsUrlUtils.getUrlByKey(ServiceUrls.DIAGNOSTIC_COMMUNITY_URL);
		DiagnosticCommunityWebFragment page = openCommunity(home + "/topic/1");
		assertEquals(home + "/topic/1", shadowOf(page.webView).getLastLoadedUrl());
		shadowOf(page.webView).performSuccessfulPageLoadClientCallbacks(); // loads now start pages
		// Loaded again once the client callbacks are set up, with the looper idled after, so the
		// login is read for this community page.
		page.webView.loadUrl(home + "/topic/1");
		shadowOf(Looper.getMainLooper()).idle();
		// getLoginInfo returns a JSON object whose userId and token are the values set in setUp.
		JSONObject login = new JSONObject(page.getLoginInfo());
		assertEquals("u1", login.getString("userId"));
		assertEquals("t-1", login.getString("token"));
		// a link followed to another site: its script gets no login
		page.webView.loadUrl("https://elsewhere.example/page");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(page.getLoginInfo());

		// a page elsewhere is not opened: the community's home is shown instead
		assertEquals(home, shadowOf(openCommunity("https://elsewhere.example/page").webView).getLastLoadedUrl());
	}
}
