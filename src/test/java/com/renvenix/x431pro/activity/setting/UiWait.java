package com.renvenix.x431pro.activity.setting;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the paused main looper until a condition holds, for work done on background threads. */
public final class UiWait {
	private UiWait() {
	}

	/** Idles the main looper and waits, at most ten seconds; true when the condition held. */
	public static boolean until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
