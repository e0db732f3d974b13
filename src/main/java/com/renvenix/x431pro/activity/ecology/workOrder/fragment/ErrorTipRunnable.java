/*
 * Shows a confirmation dialog on the host activity with the error-tip message and a single confirm
 * button. A VehicleCheckLoginClickListener built around this runnable handles the button's click,
 * which gives that listener access to both the web fragment and the host activity.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.WebContainerActivity;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * 显示错误提示对话框
 */
final class ErrorTipRunnable implements Runnable {

	final EcologyWebFragment webFragment;
	final WebContainerActivity hostActivity;

	ErrorTipRunnable(EcologyWebFragment webFragment, WebContainerActivity hostActivity) {
		this.webFragment = webFragment;
		this.hostActivity = hostActivity;
	}

	@Override
	public final void run() {
		ConfirmDialog confirmDialog = new ConfirmDialog(hostActivity);
		confirmDialog.setMessageRes(R.string.feedback_error_tips_658);
		confirmDialog.setPositiveButton(R.string.btn_confirm,
				true, new VehicleCheckLoginClickListener (this));
		confirmDialog.show();
	}
}
