/*
 * Runs on the main thread after a transport failure or body-read IOException, and reports
 * SearchStatus.IOException to the owning SearchCallback's listener.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import java.io.IOException;

final class FailureRunnable implements Runnable {
    final IOException error;
    final SearchCallback parent;

    FailureRunnable(SearchCallback parent, IOException error) {
        super();
        this.parent = parent;
        this.error = error;
    }

    @Override
    public final void run() {
        this.error.getMessage();
        this.parent.listener.onError(SearchStatus.IOException);
    }
}
