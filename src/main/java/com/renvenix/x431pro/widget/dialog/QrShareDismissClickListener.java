/*
 * Closes the host dialog first, then reports a confirmation by calling its onConfirm with true.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/**
 * Click listener for dismiss button
 */
final class QrShareDismissClickListener implements View.OnClickListener {
    final BaseDialogHost host;

    QrShareDismissClickListener(BaseDialogHost dialog) {
        this.host = dialog;
    }

    @Override
    public final void onClick(View v) {
        host.dismiss();
        host.onConfirm(true);
    }
}
