/*
 * Leaves the screen that hosts the web fragment: an exit-confirm activity runs its confirmExit
 * path, and any other activity is simply finished.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;

final class WebCloseRunnable implements Runnable {
    final NormalWebFragment fragment;
    final Activity activity;
    
    WebCloseRunnable(NormalWebFragment normalWebFragment, Activity fragmentActivity) {
        fragment = normalWebFragment;
        activity = fragmentActivity;
    }
    
    @Override
    public final void run() {
        if (activity instanceof ExitConfirmActivity) {
            ((ExitConfirmActivity) activity).confirmExit();
            return;
        }
        activity.finish();
    }
}
