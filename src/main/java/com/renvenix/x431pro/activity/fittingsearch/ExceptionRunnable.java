/*
 * Runs on the main thread after a 2xx reply whose body failed JSON parsing, and reports
 * SearchStatus.NotSuccessful to the listener of the owning SearchCallback.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import com.squareup.okhttp.Response;

final class ExceptionRunnable implements Runnable {
    final Response response;
    final SearchCallback parent;

    ExceptionRunnable(SearchCallback parent, Response response) {
        super();
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void run() {
        this.response.code();
        this.response.message();
        parent.listener.onError(SearchStatus.NotSuccessful);
    }
}
