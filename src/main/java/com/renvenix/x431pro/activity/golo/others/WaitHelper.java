package com.renvenix.x431pro.activity.golo.others;

import android.os.AsyncTask;

import com.renvenix.framework.network.async.RequestManager;

/**
 * Whether a background request (RequestManager, by its request code) is still under way, for the
 * screens that wait for it before reading what it loads.
 */
public final class WaitHelper {
    private WaitHelper() {
    }

    /** True while the last request of this code has started and not finished. */
    public static boolean isWaiting(int requestCode) {
        AsyncTask.Status status = RequestManager.getTaskStatus(requestCode);
        return status != null && status != AsyncTask.Status.FINISHED;
    }
}
