package com.renvenix.x431pro.module.fittings;

import java.io.IOException;

/**
 * Tells the publish listener, on the UI thread, that the request could not be sent.
 */
final class ReleaseFailureRunnable implements Runnable {
    final ReleaseResponseCallback callback;
    final IOException error;

    ReleaseFailureRunnable(ReleaseResponseCallback callback, IOException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        callback.listener.onError(error.getMessage());
    }
}
