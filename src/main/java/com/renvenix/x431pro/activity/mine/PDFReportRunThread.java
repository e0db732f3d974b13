/*
 * Worker thread started by PDFReportRunnable; it runs the owner fragment's loadReport off the
 * thread that ran the runnable.
 */
package com.renvenix.x431pro.activity.mine;

final class PDFReportRunThread extends Thread {
    final PDFReportRunnable runnable;

    PDFReportRunThread(final PDFReportRunnable pDFReportRunnable) {
        super();
        this.runnable = pDFReportRunnable;
    }

    @Override
    public final void run() {
        super.run();
        this.runnable.owner.loadReport();
    }
}
