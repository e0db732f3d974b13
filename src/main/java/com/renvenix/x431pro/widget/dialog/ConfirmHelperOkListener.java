/*
 * Click listener that forwards to the helper's onConfirm. ConfirmDialogHelper.showIconDialog uses
 * it for the confirm button.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class ConfirmHelperOkListener implements View.OnClickListener {
    final ConfirmDialogHelper helper;

    ConfirmHelperOkListener(ConfirmDialogHelper dialogHelper) {
        this.helper = dialogHelper;
    }

    @Override
    public final void onClick(View v) {
        helper.onConfirm();
    }
}
