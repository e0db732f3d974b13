/*
 * Click listener that forwards to the helper's onConfirm. ConfirmDialogHelper.showDialogWithResId
 * uses it for the confirm button.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class ConfirmHelperOkListenerB implements View.OnClickListener {
    final ConfirmDialogHelper helper;

    ConfirmHelperOkListenerB(ConfirmDialogHelper dialogHelper) {
        this.helper = dialogHelper;
    }

    @Override
    public final void onClick(View v) {
        helper.onConfirm();
    }
}
