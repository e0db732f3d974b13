package com.renvenix.x431pro.activity.ecology;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.CloudServer;
import com.renvenix.stub.cloud.login.LoginCloud;
import com.renvenix.x431pro.activity.login.LoginManager;

import java.time.Duration;
import java.util.concurrent.Callable;

/** What the ecology, wallet and expense tests share: signing in through the app, waiting for background work. */
public final class EcologyRun {
	private EcologyRun() {
	}

	/** Registers an account at the login stand-in and signs in with the app's LoginManager; answers the user id. */
	public static String signIn(Context context, CloudServer cloud, String name) throws Exception {
		LoginCloud.addUser(cloud, name, "secret1", name + "@example.com");
		new LoginManager(context).login(name, "secret1");
		final PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "1".equals(prefs.getString("login_state"));
			}
		});
		return prefs.getString("user_id");
	}

	/** Idles the main looper until the condition holds (at most 10 s of real time). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
