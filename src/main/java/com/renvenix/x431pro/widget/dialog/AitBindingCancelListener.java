/*
 * Click listener that forwards to the helper's onCancel. ConfirmDialogHelper.showDialogWithResId
 * uses it for the cancel button.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class AitBindingCancelListener implements View.OnClickListener {
    final ConfirmDialogHelper helper;

    AitBindingCancelListener(ConfirmDialogHelper dialogHelper) {
        this.helper = dialogHelper;
    }

    @Override
    public final void onClick(View v) {
        helper.onCancel();
    }
}
