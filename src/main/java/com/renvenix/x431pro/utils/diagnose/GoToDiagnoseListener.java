/*
 * Click handler on a ConfirmDialog that closes the dialog and opens DiagnoseActivity from the
 * given activity. The owner field is kept but not read by onClick.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * 跳转诊断监听器
 * 用于诊断对话框的跳转操作
 */
public final class GoToDiagnoseListener implements View.OnClickListener {
    final DiagnoseManager owner;
    final ConfirmDialog dialog;
    final Activity activity;

    public GoToDiagnoseListener(DiagnoseManager diagnoseManager, ConfirmDialog confirmDialog, Activity activity) {
        this.owner = diagnoseManager;
        this.dialog = confirmDialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // Dismiss runs first, then ThemeUtils starts DiagnoseActivity with no Intent passed in.
        ThemeUtils.startActivity(this.activity, DiagnoseActivity.class, (Intent) null);
    }
}
