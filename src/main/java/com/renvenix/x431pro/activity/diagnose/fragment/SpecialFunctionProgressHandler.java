/*
 * Moves the fragment's progress bar to arg1 of each message whose what is 121212; messages with
 * any other what are ignored.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

final class SpecialFunctionProgressHandler extends Handler {
    final SpeciaFunctionFragment fragment;

    SpecialFunctionProgressHandler(SpeciaFunctionFragment speciaFunctionFragment) {
        this.fragment = speciaFunctionFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 121212:
                // arg1 is applied as given, so senders must keep it within the bar's range.
                this.fragment.progressBar.setProgress(message.arg1);
                return;
            default:
                return;
        }
    }
}
