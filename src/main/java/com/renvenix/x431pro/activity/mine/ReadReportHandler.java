/*
 * Runs on the handler's thread to reset ReadReportFragmentNew's print button once printing
 * finishes.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.europro4.R;

final class ReadReportHandler extends Handler {
    final ReadReportFragmentNew fragment;
    ReadReportHandler(ReadReportFragmentNew rrfn) {
        super();
        this.fragment = rrfn;
    }
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // Message 0 comes from ReadReportPrintCallback; it unchecks the bottom-right button
            // labelled with the print text.
            case 0:
                fragment.setBottomRightCheckByText(fragment.bottomRightView, fragment.getString(R.string.btn_print), false);
                break;
            default:
                // All other message codes get the base Handler's default handling.
                super.handleMessage(message);
                return;
        }
    }
}
