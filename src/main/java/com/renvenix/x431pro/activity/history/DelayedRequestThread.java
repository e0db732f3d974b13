/*
 * Waits 100 ms, then calls request(10010, false) on HistoricalRecordsFragment; unlike
 * DelayedReloadTask, an interrupted sleep is printed and the request still runs.
 */
package com.renvenix.x431pro.activity.history;

final class DelayedRequestThread extends Thread {
    final HistoricalRecordsFragment outer;
    DelayedRequestThread(HistoricalRecordsFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        try {
            sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        outer.request(10010, false);
    }
}
