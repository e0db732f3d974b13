/*
 * When run, starts a new PDFReportRunThread, so the report loads on its own thread instead of the
 * caller's.
 */
package com.renvenix.x431pro.activity.mine;

final class PDFReportRunnable implements Runnable {
    final PDFReportFragment owner;

    PDFReportRunnable(final PDFReportFragment pDFReportFragment) {
        super();
        this.owner = pDFReportFragment;
    }

    @Override
    public final void run() {
        new PDFReportRunThread(this).start();
    }
}
