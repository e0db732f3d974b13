package com.renvenix.x431pro.module.base;

import android.content.Context;

import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;

/**
 * Base of the modules that run their own requests through RequestManager and report to a
 * Callback2.
 */
public abstract class BaseHistoryModule extends BaseManager implements ResponseListener {
    protected Callback2 callback;

    public BaseHistoryModule(Context context) {
        super(context);
    }

    /** Runs doInBackground(requestCode) of this module; see RequestManager.request. */
    public void request(int requestCode, boolean checkNetwork) {
        RequestManager.getInstance(context).request(requestCode, checkNetwork, this);
    }
}
