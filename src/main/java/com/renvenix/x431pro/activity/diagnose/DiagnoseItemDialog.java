package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * Confirm dialog whose confirm button ends the current diagnosis and returns to the diagnose view.
 */
final class DiagnoseItemDialog extends ConfirmDialog {
    final DiagnoseActivity activity;

    DiagnoseItemDialog(DiagnoseActivity diagnoseActivity, Context context) {
        super(context);
        this.activity = diagnoseActivity;
    }

    @Override
    public final void onPositiveClick(View view, int i) {
        // Diagnosis is stopped before the view changes, and the dialog is dismissed last.
        this.activity.stopDiagnose();
        this.activity.showDiagnoseView(null);
        dismiss();
    }
}
