/*
 * Status-button handler that dismisses the loading dialog and stops the diagnosis only when the
 * service reports status 1. It then sets the activity status to 1 in every case.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 诊断状态按钮点击
 */
final class DiagnoseStatusClickListener implements View.OnClickListener {
    private final DiagnoseActivity activity;

    DiagnoseStatusClickListener(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoadingDialog.dismiss(activity.activityContext);
        if (activity.getDiagnoseService().getDiagnoseStatue() == 1) {
            activity.stopDiagnose();
        }
        activity.setStatus(1);
    }
}
