/*
 * Positive-button handler of the exit confirmation dialog; it runs exitOrBackToMain on the
 * activity that built the dialog.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class ExitClickListener implements android.view.View.OnClickListener {

    final ExitConfirmActivity activity;

    ExitClickListener(ExitConfirmActivity conformActivity) {
        this.activity = conformActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitOrBackToMain();
    }
}
