package com.renvenix.framework.network.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.renvenix.framework.network.http.HttpException;

/**
 * Runs a listener's doInBackground(requestCode) on a background thread and hands the result to
 * onSuccess on the main thread. Failures go to onFailure with a code: NETWORK_UNAVAILABLE when a
 * request that needs the network finds none, HTTP_ERROR when the exchange fails, ERROR for any
 * other exception.
 */
public final class RequestManager {
    public static final int ERROR = -999;
    public static final int HTTP_ERROR = -200;
    public static final int NETWORK_UNAVAILABLE = -400;
    private static RequestManager instance;
    private static final SparseArray<RequestTask> tasks = new SparseArray<RequestTask>();
    private final Context context;

    private RequestManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    /** Runs the request; with checkNetwork it fails at once when no network is connected. */
    public void request(int requestCode, boolean checkNetwork, ResponseListener listener) {
        if (checkNetwork && !isNetworkAvailable()) {
            listener.onFailure(requestCode, NETWORK_UNAVAILABLE, null);
            return;
        }
        RequestTask task = new RequestTask(requestCode, listener);
        synchronized (tasks) {
            tasks.put(requestCode, task);
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The status of the last task of the request code, or null when none ran. */
    public static AsyncTask.Status getTaskStatus(int requestCode) {
        synchronized (tasks) {
            RequestTask task = tasks.get(requestCode);
            return task == null ? null : task.getStatus();
        }
    }

    public static void cancelAll() {
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                tasks.valueAt(i).cancel(true);
            }
            tasks.clear();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static final class RequestTask extends AsyncTask<Void, Void, Object> {
        private final int requestCode;
        private final ResponseListener listener;
        private int failureCode;
        private Exception failure;

        RequestTask(int requestCode, ResponseListener listener) {
            this.requestCode = requestCode;
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Void... unused) {
            try {
                return listener.doInBackground(requestCode);
            } catch (HttpException e) {
                failureCode = HTTP_ERROR;
                failure = e;
            } catch (Exception e) {
                failureCode = ERROR;
                failure = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (failure != null) {
                listener.onFailure(requestCode, failureCode, failure.getMessage());
            } else {
                listener.onSuccess(requestCode, result);
            }
        }
    }
}
