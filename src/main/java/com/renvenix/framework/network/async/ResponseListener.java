package com.renvenix.framework.network.async;

import com.renvenix.framework.network.http.RequestException;

/**
 * The work and the answer of a request run by RequestManager: doInBackground off the main thread,
 * then onSuccess or onFailure on it.
 */
public interface ResponseListener {
    Object doInBackground(int requestCode) throws RequestException;

    void onSuccess(int requestCode, Object result);

    void onFailure(int requestCode, int code, Object result);
}
