/*
 * Sets its fragment's progress bar to arg1 for messages with what 121212 and ignores all other
 * messages. Senders must put the progress value in arg1, not in obj.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * The handler for scan progress.
 */
final class SystemStatusProgressHandler extends Handler {
    final SystemStatusCodeFragment fragment;

    SystemStatusProgressHandler(SystemStatusCodeFragment systemStatusCodeFragment) {
        this.fragment = systemStatusCodeFragment;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 121212:
                this.fragment.progressBar.setProgress(message.arg1);
                return;
            default:
                return;
        }
    }
}
