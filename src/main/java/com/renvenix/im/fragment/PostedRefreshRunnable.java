/*
 * Refreshes the fragment's list, reaching it through the DelayedPostRunnable that posted this
 * runnable with a 300 ms delay.
 */
package com.renvenix.im.fragment;

final class PostedRefreshRunnable implements Runnable {
    final DelayedPostRunnable runnable;

    PostedRefreshRunnable(DelayedPostRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.fragment.refreshList();
    }
}
