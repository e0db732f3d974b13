/*
 * Click listener that ignores the tapped view and calls onConfirm on the ConfirmDialogHelper it
 * was given.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class TextDialogOkListener implements View.OnClickListener {
    final ConfirmDialogHelper helper;

    TextDialogOkListener(ConfirmDialogHelper dialogHelper) {
        this.helper = dialogHelper;
    }

    @Override
    public final void onClick(View v) {
        helper.onConfirm();
    }
}
