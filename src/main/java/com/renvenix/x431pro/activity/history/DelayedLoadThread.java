/*
 * Background thread that waits 500 ms, then calls request(10010, false) on the owner; an
 * interrupted sleep is printed and the request is still sent.
 */
package com.renvenix.x431pro.activity.history;

final class DelayedLoadThread extends Thread {
    final HistoryRecordsBase outer;
    DelayedLoadThread(HistoryRecordsBase outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        outer.request(10010, false);
    }
}
