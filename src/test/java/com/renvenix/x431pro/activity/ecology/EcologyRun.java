package com.renvenix.x431pro.activity.ecology;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.stub.cloud.CloudServer;
import com.renvenix.stub.cloud.login.LoginCloud;
import com.renvenix.x431pro.activity.BaseTitleActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.login.LoginManager;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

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

	/**
	 * Opens the work-order screen as the home screen does (checkEcologyAccess, in work-order mode):
	 * the store is looked up, then the screen starts.
	 */
	public static WorkOrderActivity openWorkOrders(final Application app) throws Exception {
		PreferenceHelper.getInstance(app).putBoolean("work_order_mode", true);
		BaseTitleActivity home = Robolectric.buildActivity(BaseTitleActivity.class).setup().get();
		home.checkEcologyAccess("0");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		return Robolectric.buildActivity(WorkOrderActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	/** GETs a page as the web view would; answers its text. */
	public static String fetch(String url) throws Exception {
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").hasNext() ? in.next() : "";
		}
	}

	/** Taps a view as a user does, a moment after the last tap (the screens ignore double taps). */
	public static void tap(android.view.View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.performClick();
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
