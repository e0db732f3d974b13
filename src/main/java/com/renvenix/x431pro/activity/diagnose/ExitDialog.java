/*
 * Confirmation dialog whose positive button stops the diagnose service, then exits diagnosis
 * through the controller's activity, then dismisses itself.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * 退出诊断对话框
 */
final class ExitDialog extends ConfirmDialog {
    
	final DiagnoseController controller;
	
	ExitDialog(DiagnoseController controller,Context context) {
		super(context);
		this.controller = controller;
	}

	@Override
	public void onPositiveClick(View v, int which) {
		DiagnoseActivity activity = controller.activity;
		activity.stopDiagnoseService();
		activity.exitDiagnose(null);
		dismiss();
	}
}
