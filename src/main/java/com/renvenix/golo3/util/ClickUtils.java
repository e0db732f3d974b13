package com.renvenix.golo3.util;

import android.util.SparseArray;

/**
 * Tells a repeated click from a new one: a click of the same id within the interval is fast.
 */
public final class ClickUtils {
    private static final long DEFAULT_INTERVAL = 500L;
    private static final SparseArray<Long> lastClicks = new SparseArray<Long>();

    private ClickUtils() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL, 0);
    }

    public static synchronized boolean isFastClick(long interval, int id) {
        long now = android.os.SystemClock.elapsedRealtime();
        Long last = lastClicks.get(id);
        lastClicks.put(id, now);
        return last != null && now - last < interval;
    }
}
