package com.renvenix.gmap.common.task;

import android.os.AsyncTask;

/**
 * A task whose doInBackground runs on the shared pool and whose onPostExecute runs on the main
 * thread; start() begins it.
 */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {

    public final void start() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
