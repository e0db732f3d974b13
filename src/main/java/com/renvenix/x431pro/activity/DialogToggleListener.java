/*
 * Toggles the wrapped dialog on each click, cancelling it when it is showing and showing it
 * otherwise.
 */
package com.renvenix.x431pro.activity;

import android.app.Dialog;
import android.view.View;

final class DialogToggleListener implements android.view.View.OnClickListener {

    final BaseTitleActivity activity;
    final Dialog dialog;

    DialogToggleListener(BaseTitleActivity basetitleactivity, Dialog dialog1) {
        this.activity = basetitleactivity;
        this.dialog = dialog1;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.isShowing()) {
            // Cancel rather than dismiss, so any OnCancelListener on the dialog also runs.
            dialog.cancel();
        } else {
            dialog.show();
        }
    }
}
