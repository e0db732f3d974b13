/*
 * Stand-in for the Baidu Mobstat usage statistics SDK (not served by the registries): instead of
 * sending page visits and events to the statistics server, it writes them to this device's log,
 * each page with the time it was shown.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class StatService {
    private static final String TAG = "StatService";
    private static final Map<String, Long> pageStarts = new HashMap<>();

    private StatService() {
    }

    public static synchronized void start(Context context) {
        Log.i(TAG, "statistics started for " + context.getPackageName());
    }

    public static synchronized void onPageStart(Context context, String pageName) {
        pageStarts.put(pageName, SystemClock.elapsedRealtime());
    }

    /**
     * Logs the time since the page's onPageStart; an unpaired end is ignored.
     */
    public static synchronized void onPageEnd(Context context, String pageName) {
        Long start = pageStarts.remove(pageName);
        if (start != null) {
            Log.d(TAG, "page " + pageName + " shown " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static synchronized void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + ": " + label);
    }
}
