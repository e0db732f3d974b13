/*
 * Click listener that forwards to the helper's onCancel. ConfirmDialogHelper.showDialogWithRequest
 * uses it for the cancel button.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class AitBindingCancelListenerB implements View.OnClickListener {
    final ConfirmDialogHelper helper;

    AitBindingCancelListenerB(ConfirmDialogHelper dialogHelper) {
        this.helper = dialogHelper;
    }

    @Override
    public final void onClick(View v) {
        helper.onCancel();
    }
}
