/*
 * Waits one second on the calling thread, then calls onRefreshComplete on the report list's
 * history list; an interrupt skips that call and only prints the stack trace.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

final class ReportRefreshRunnable implements Runnable {
    final ReportListFragment fragment;

    ReportRefreshRunnable(ReportListFragment reportListFragment) {
        this.fragment = reportListFragment;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
            this.fragment.historyList.onRefreshComplete();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
