/*
 * Handles the answer to a confirm dialog for DiagnoseActivity: onConfirm calls stopDiagnose, and
 * onCancel sends byte command "82" with an empty payload through the activity's controller.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

/**
 * Confirm stops the diagnosis; cancel lets the engine go on.
 */
final class DiagnoseStepListener extends ConfirmDialogHelper {
    final DiagnoseActivity activity;

    DiagnoseStepListener(DiagnoseActivity diagnoseActivity) {
        this.activity = diagnoseActivity;
    }

    @Override
    public final void onConfirm() {
        this.activity.stopDiagnose();
    }

    @Override
    public final void onCancel() {
        this.activity.controller.sendByteCommand("82", new byte[0]);
    }
}
