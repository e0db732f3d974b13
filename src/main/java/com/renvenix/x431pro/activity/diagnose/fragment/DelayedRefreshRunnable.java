/*
 * Waits one second on the calling thread, then calls onRefreshComplete on the fragment's history
 * list; an interrupt during the wait skips that call and only prints the stack trace.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

final class DelayedRefreshRunnable implements Runnable {
    final RepariRecordFragment fragment;

    DelayedRefreshRunnable(RepariRecordFragment repariRecordFragment) {
        this.fragment = repariRecordFragment;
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
