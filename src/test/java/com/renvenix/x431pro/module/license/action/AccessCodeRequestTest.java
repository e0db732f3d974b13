/*
 * Robolectric tests that drive the licence request and the registration check against services
 * started by StandIns before each test and stopped after it. setUp clears the PreferenceHelper
 * singleton so every test reads and writes settings of the current application. Answers come back
 * asynchronously, so each test polls the main looper with idleUntil before asserting.
 */
package com.renvenix.x431pro.module.license.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.golo3.callback.ResultCallback;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.StandIns;
import com.renvenix.x431pro.data.StorageHelper;
import com.renvenix.x431pro.module.base.BaseResponse;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The subscription licence: the licence server refuses, and no licence is kept. */
@RunWith(RobolectricTestRunner.class)
public class AccessCodeRequestTest {
	private static final String SN = "988290005555";
	private Application app;
	private StandIns standIns;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Clearing the static instance makes the next PreferenceHelper.getInstance build a new
		// helper bound to this test's application rather than one left by an earlier test.
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		standIns = StandIns.start(app);
	}

	@After
	public void tearDown() {
		standIns.stop();
	}

	/**
	 * Polls at most 100 rounds, each advancing the main looper clock by 50 ms and sleeping 50 ms
	 * of real time so background threads can deliver; that is about 5 s at most. On timeout it
	 * returns quietly and the assertion that follows reports the failure.
	 */
	private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	@Test
	public void licenceIsRefused() throws Exception {
		// A two-slot array because the anonymous callback can only capture effectively final
		// locals: slot 0 takes the result code, slot 1 the object.
		final Object[] answer = new Object[2];
		new AccessCodeRequest(app).requestLicense(SN, "token", new ResultCallback() {
			@Override
			public void onResult(int code, Object obj) {
				answer[0] = code;
				answer[1] = obj;
			}
		});
		idleUntil(() -> answer[0] != null);
		assertEquals(3, answer[0]);
		// The object passed back is the server's BaseResponse, and its code carries the refusal.
		assertEquals(100401, ((BaseResponse) answer[1]).getCode());
	}

	@Test
	public void registrationWithATokenButNoAccessCodeStaysClosed() throws Exception {
		PreferenceHelper prefs = PreferenceHelper.getInstance(app);
		// The serial is stored under one key and the token under a key built from the prefix plus
		// that serial, so both must match SN.
		prefs.putString("tokenseriralno", SN);
		prefs.putString("subscribeToken" + SN, "token");
		// checkRegistration returns false at once; the failure toast is posted later, hence the
		// polling before reading it.
		assertFalse(StorageHelper.checkRegistration(app));
		idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.get_internal_accesscode_fail), ShadowToast.getTextOfLatestToast());
		// An empty string means no licence was stored for this serial.
		assertEquals("", prefs.getString("MATCO_LICENSE" + SN));
	}
}
