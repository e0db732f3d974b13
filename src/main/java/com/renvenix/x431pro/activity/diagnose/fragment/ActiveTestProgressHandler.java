/*
 * Moves the fragment's progress bar to the value in arg1 for messages whose what is 121212, and
 * drops all other messages.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * The handler for progress.
 */
final class ActiveTestProgressHandler extends Handler {
    final ActiveTestFragment fragment;

    ActiveTestProgressHandler(ActiveTestFragment activeTestFragment) {
        this.fragment = activeTestFragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 121212:
                // arg1 reaches setProgress unchecked, so the sender has to supply a value in the
                // bar's range.
                this.fragment.progressBar.setProgress(message.arg1);
                return;
            default:
                return;
        }
    }
}
