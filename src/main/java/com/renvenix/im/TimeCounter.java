/*
 * Counts down once a second on the main thread by reposting itself, and shows the time left as
 * minutes and seconds. Reaching zero calls ImManager's countdownCallback; stop sets zero without
 * calling it.
 */
package com.renvenix.im;

import java.util.Locale;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts seconds down on the main thread, showing mm:ss in counterView; at zero it calls the
 * ImManager's countdownCallback.
 */
public final class TimeCounter implements Runnable {
	public interface Callback {
		void onFinish();
	}

	public TextView counterView;
	private final ImManager imManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int remaining;

	public TimeCounter(ImManager imManager, TextView counterView) {
		this.imManager = imManager;
		this.counterView = counterView;
	}

	public void start(int seconds) {
		// Drops any pending tick, so a restart does not run two countdowns at once.
		handler.removeCallbacks(this);
		remaining = seconds;
		show();
		handler.postDelayed(this, 1000L);
	}

	public void stop() {
		handler.removeCallbacks(this);
		remaining = 0;
		show();
	}

	public int getRemaining() {
		return remaining;
	}

	@Override
	public void run() {
		remaining--;
		show();
		if (remaining > 0) {
			handler.postDelayed(this, 1000L);
		} else if (imManager.countdownCallback != null) {
			imManager.countdownCallback.onFinish();
		}
	}

	private void show() {
		if (counterView != null) {
			// Example: 90 seconds shows 01:30, and one tick later 01:29.
			counterView.setText(String.format(Locale.US, "%02d:%02d", remaining / 60, remaining % 60));
		}
	}
}
