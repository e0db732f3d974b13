/*
 * A UI-thread task that does nothing when run and only holds the download listener.
 */
package com.renvenix.x431pro.activity.upgrade;

final class EmptyRunnable implements Runnable {
    final UpgradeDownloadListener listener;

    EmptyRunnable(UpgradeDownloadListener listener) {
        this.listener = listener;
    }
    public final void run() {

    }
}
