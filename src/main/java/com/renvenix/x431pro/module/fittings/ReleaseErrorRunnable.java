package com.renvenix.x431pro.module.fittings;

/**
 * Tells the publish listener, on the UI thread, that the server refused or answered badly.
 */
final class ReleaseErrorRunnable implements Runnable {
    final ReleaseResponseCallback callback;
    final String msg;

    ReleaseErrorRunnable(ReleaseResponseCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public final void run() {
        callback.listener.onError(msg);
    }
}
