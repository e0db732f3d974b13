/*
 * Handler for HistoricalRecordsFragment. It swallows message 0, which PrintCallback posts when
 * printing ends, and passes all other messages to Handler's default handling.
 */
package com.renvenix.x431pro.activity.history;

import android.os.Handler;
import android.os.Message;

final class MessageDispatchHandler extends Handler{
    final HistoricalRecordsFragment outer;
    MessageDispatchHandler(HistoricalRecordsFragment outer) {
        this.outer = outer;
    }
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }
}
