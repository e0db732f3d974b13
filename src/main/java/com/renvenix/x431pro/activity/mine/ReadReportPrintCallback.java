/*
 * Sends message 0 to the fragment's printHandler when printing completes, so the button reset runs
 * in ReadReportHandler.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.utils.PrintCallback;

final class ReadReportPrintCallback implements PrintCallback {
    final ReadReportFragmentNew fragment;

    ReadReportPrintCallback(ReadReportFragmentNew rrfn) {
        this.fragment = rrfn;
    }

    @Override
    public final void onPrintComplete() {
        fragment.printHandler.obtainMessage(0).sendToTarget();
    }

}
