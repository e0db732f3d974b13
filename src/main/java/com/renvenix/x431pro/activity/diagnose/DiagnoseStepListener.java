package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

/**
 * Sends the dialog's confirm and cancel choices back to separate activity accessors.
 */
final class DiagnoseStepListener extends ConfirmDialogHelper {
    final DiagnoseActivity activity;

    DiagnoseStepListener(DiagnoseActivity diagnoseActivity) {
        this.activity = diagnoseActivity;
    }

    @Override
    public final void onConfirm() {
        DiagnoseActivity.access$9700(this.activity);
    }

    @Override
    public final void onCancel() {
        DiagnoseActivity.access$10100(this.activity);
    }
}
