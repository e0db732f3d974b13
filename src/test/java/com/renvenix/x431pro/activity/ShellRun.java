package com.renvenix.x431pro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.golo3.event.EventManager;
import com.renvenix.x431pro.StandIns;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/** The device and stand-ins for the shell's tests: starts the tab host as the launcher's start does. */
final class ShellRun {
	final Application app = RuntimeEnvironment.getApplication();
	final StandIns standIns;
	static final String SERIAL = "984590000001";
	private ActivityController<MainActivity> main;

	ShellRun() throws Exception {
		// frames on the looper's clock: the titles' endless marquee would hold idle() for ever
		ShadowChoreographer.setPaused(true);
		ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
		// the event bus outlives a test's activities
		ReflectionHelpers.<Map<?, ?>>getStaticField(EventManager.class, "managers").clear();
		MainActivity.setStandaloneMode(false);
		// Device.prepare (package com.renvenix.x431pro) lets MainActivity's tab host start its children
		Method prepare = Class.forName("com.renvenix.x431pro.Device").getDeclaredMethod("prepare", Application.class);
		prepare.setAccessible(true);
		prepare.invoke(null, app);
		standIns = StandIns.start(app);
		// a tool with shared time left: the pay-per-time check stays quiet
		PreferenceHelper.getInstance(app).put("serialNo", SERIAL);
		accounts().put(SERIAL, new long[] {36000, 0, 0});
	}

	/** The shared-time records of the wallet stand-in: serial to {bought s, used s, last poll ms}. */
	@SuppressWarnings("unchecked")
	Map<String, long[]> accounts() {
		Map<String, Object> state = standIns.cloud.state();
		synchronized (state) {
			if (!state.containsKey("expense.accounts")) {
				state.put("expense.accounts", new ConcurrentHashMap<String, long[]>());
			}
			return (Map<String, long[]>) state.get("expense.accounts");
		}
	}

	/** The tab host started by intent (null: as the guide starts it), its home page in front. */
	MainActivity main(Intent intent) {
		main = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idle(1000);
		return main.get();
	}

	static Activity child(MainActivity main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** The clickable view (a tile, a button) that shows the text, or null. */
	static View tap(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			while (!view.isClickable() && view.getParent() instanceof View) {
				view = (View) view.getParent();
			}
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = tap(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The next start of an activity of type cls, waiting up to 10 s for background work. */
	Intent started(Class<?> cls) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
				return next;
			}
			if (next == null) {
				idle(100);
				Thread.sleep(100);
			}
		}
		return null;
	}

	void stop() {
		if (main != null) {
			main.pause().stop().destroy();
		}
		standIns.stop();
	}
}
