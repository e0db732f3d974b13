/*
 * Click listener that forwards to the helper's onCancel. ConfirmDialogHelper.showIconDialog uses
 * it for the cancel button.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class ConfirmHelperCancelListenerB implements View.OnClickListener {
    final ConfirmDialogHelper helper;

    ConfirmHelperCancelListenerB(ConfirmDialogHelper dialogHelper) {
        this.helper = dialogHelper;
    }

    @Override
    public final void onClick(View v) {
        helper.onCancel();
    }
}
