/*
 * Waits one second on its own thread, then ends the list's pull-to-refresh state;
 * PullRefreshListener uses it when no further page exists. An interrupt skips the completion call.
 */
package com.renvenix.x431pro.activity.history;

final class DelayedRefreshTask implements Runnable {
    final PullRefreshListener outer;
    DelayedRefreshTask(PullRefreshListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000L);
            outer.outer.aitListView.onRefreshComplete();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
