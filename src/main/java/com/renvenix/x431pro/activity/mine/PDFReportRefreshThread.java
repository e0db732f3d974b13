/*
 * Worker thread started by PDFReportHandler; it runs the owner fragment's loadReport away from the
 * handler's thread.
 */
package com.renvenix.x431pro.activity.mine;

final class PDFReportRefreshThread extends Thread {
    final PDFReportHandler handler;

    PDFReportRefreshThread(final PDFReportHandler pDFReportHandler) {
        super();
        this.handler = pDFReportHandler;
    }

    @Override
    public final void run() {
        super.run();
        this.handler.owner.loadReport();
    }
}
