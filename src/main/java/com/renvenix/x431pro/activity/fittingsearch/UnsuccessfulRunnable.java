/*
 * Runs on the main thread after a reply with a non-2xx HTTP status and reports
 * SearchStatus.NotSuccessful to the owning SearchCallback's listener.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import com.squareup.okhttp.Response;

final class UnsuccessfulRunnable implements Runnable {
    final Response response;
    final SearchCallback parent;

    UnsuccessfulRunnable(SearchCallback parent, Response response) {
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
