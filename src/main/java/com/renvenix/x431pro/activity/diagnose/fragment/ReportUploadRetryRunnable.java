/*
 * Run on its own thread after a successful upload: waits three seconds, then calls request with
 * 12550 and true on the receiver's fragment; an interrupt skips the request.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

final class ReportUploadRetryRunnable implements Runnable {
    final ReportUploadReceiver receiver;

    ReportUploadRetryRunnable(ReportUploadReceiver reportUploadReceiver) {
        this.receiver = reportUploadReceiver;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(3000);
            this.receiver.fragment.request(12550, true);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
