/*
 * Print completion listener that posts message 0 to HistoricalRecordsFragment's handler, so the
 * completion is handled on that handler's looper thread.
 */
package com.renvenix.x431pro.activity.history;

import com.renvenix.x431pro.utils.PrintCompletionListener;

final class PrintCallback implements PrintCompletionListener {
    final HistoricalRecordsFragment outer;
    PrintCallback(HistoricalRecordsFragment outer) {
        this.outer = outer;
    }

    @Override
    public final void onComplete() {
        outer.handler.obtainMessage(0).sendToTarget();
    }
}
