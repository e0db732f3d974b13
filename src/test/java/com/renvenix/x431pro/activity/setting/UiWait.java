package com.renvenix.x431pro.activity.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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

	/**
	 * Lays the list's screen (the tab host's, for a child of it) out at 1280x800 as a tablet does,
	 * and checks that the list shows with a height and each button of the bar (but those the page
	 * leaves out) shows, with a size, on it.
	 */
	public static void shows(View list, ViewGroup bar) {
		View root = list.getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1280, 800);
		assertTrue("list of " + list.getHeight() + " px", list.isShown() && list.getHeight() > 0);
		assertTrue("no buttons", bar.getChildCount() > 0);
		int[] at = new int[2];
		for (int i = 0; i < bar.getChildCount(); i++) {
			View button = bar.getChildAt(i);
			if (button.getVisibility() == View.GONE) {
				continue;
			}
			button.getLocationInWindow(at);
			assertTrue("button " + i + " at " + at[0] + "," + at[1] + " of " + button.getWidth() + "x" + button.getHeight(), button.isShown()
					&& button.getWidth() > 0 && button.getHeight() > 0 && at[0] + button.getWidth() <= 1280 && at[1] + button.getHeight() <= 800);
		}
	}
}
