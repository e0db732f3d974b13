package com.renvenix.x431pro.module.fittings;

/**
 * Tells the publish listener, on the UI thread, that the parts were published.
 */
final class ReleaseSuccessRunnable implements Runnable {
    final ReleaseResponseCallback callback;

    ReleaseSuccessRunnable(ReleaseResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.listener.onSuccess();
    }
}
