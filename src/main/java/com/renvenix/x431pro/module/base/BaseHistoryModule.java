package com.renvenix.x431pro.module.base;

import android.content.Context;

import com.renvenix.framework.network.async.RequestManager;
import com.renvenix.framework.network.async.ResponseListener;
import com.renvenix.framework.network.http.RequestException;

/**
 * Base of the modules that run their own requests through RequestManager and report to a
 * Callback.
 */
public abstract class BaseHistoryModule extends BaseManager implements ResponseListener {
    public Callback callback;

    public BaseHistoryModule(Context context) {
        super(context);
    }

    /** Runs doInBackground(requestCode) of this module; see RequestManager.request. */
    public void request(int requestCode, boolean checkNetwork) {
        RequestManager.getInstance(context).request(requestCode, checkNetwork, this);
    }

    /** A request code the module does not know yields nothing. */
    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        return null;
    }

    /** Tells the callback, when there is one, the failure's code. */
    @Override
    public void onFailure(int requestCode, int code, Object result) {
        if (callback != null) {
            callback.onError(code);
        }
    }
}
