/*
 * Handler that sets FaultCodeFragment's progress bar to arg1 of each message whose what code is
 * 121212; it ignores every other message.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

final class FaultCodeProgressHandler extends Handler {
    final FaultCodeFragment fragment;
    
    FaultCodeProgressHandler(FaultCodeFragment fragment) {

        this.fragment = fragment;
    }

    public final void handleMessage(Message message) {
        switch(message.what) {
            case 121212:
                fragment.progressBar.setProgress(message.arg1);
                break;
            default:
                break;
        }
    }
}
