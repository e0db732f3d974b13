/*
 * On message 0, starts a background report reload if the owner's loadState is 2. In either case it
 * then sets loadState to 1, so another 0 message does not start a second reload unless loadState
 * is set back to 2.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Handler;
import android.os.Message;

final class PDFReportHandler extends Handler {
    final PDFReportFragment owner;

    PDFReportHandler(final PDFReportFragment pDFReportFragment) {
        super();
        this.owner = pDFReportFragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg.what == 0) {
            if (this.owner.loadState.get() == 2) {
                new PDFReportRefreshThread(PDFReportHandler.this).start();
            }
            this.owner.loadState.set(1);
        }
        super.handleMessage(msg);
    }
}
