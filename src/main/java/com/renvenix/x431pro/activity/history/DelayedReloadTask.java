/*
 * Sleeps three seconds, then issues request(10010, false) on the receiver's owner;
 * SoftsUpdatedReceiver starts it on a new thread. An interrupt skips the request.
 */
package com.renvenix.x431pro.activity.history;

final class DelayedReloadTask implements Runnable {
    final SoftsUpdatedReceiver outer;
    DelayedReloadTask(SoftsUpdatedReceiver outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(3000L);
            outer.outer.request(10010, false);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
