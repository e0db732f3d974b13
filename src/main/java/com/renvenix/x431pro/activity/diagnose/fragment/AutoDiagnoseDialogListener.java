/*
 * Click handler for a confirm dialog. It dismisses the dialog it was built with and only then asks
 * the auto-diagnose fragment to start diagnosis, so the dialog is gone before diagnosis begins.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class AutoDiagnoseDialogListener implements View.OnClickListener {

    final AutoDiagnoseFragment fragment;
    final ConfirmDialog dialog;

    AutoDiagnoseDialogListener(AutoDiagnoseFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.fragment.startDiagnose();
    }
}
