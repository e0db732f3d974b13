/*
 * Key listener for the activity's wait dialog. Back dismisses waitDialog and sets
 * MainActivity.isWaitCancelled, and every key, Back or not, is reported as handled, so the
 * dialog's own key handling never runs.
 */
package com.renvenix.x431pro.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MainExitKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    MainExitKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            this.activity.waitDialog.dismiss();
            MainActivity.isWaitCancelled = true;
        }
        return true;
    }
}
