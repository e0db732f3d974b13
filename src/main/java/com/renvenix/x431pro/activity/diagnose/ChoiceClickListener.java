/*
 * Passes a dialog button press to one ChoiceCallback: built with confirm true it calls onConfirm,
 * built with false it calls onCancel, whichever button index the dialog reports.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.DialogInterface;

/**
 * A dialog button that answers a ChoiceCallback.
 */
final class ChoiceClickListener implements DialogInterface.OnClickListener {
    final ChoiceCallback callback;
    final boolean confirm;

    ChoiceClickListener(ChoiceCallback callback, boolean confirm) {
        this.callback = callback;
        this.confirm = confirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (confirm) {
            callback.onConfirm();
        } else {
            callback.onCancel();
        }
    }
}
