/*
 * Exit dialog whose confirm sends feedback "68" with "00" and argument 3 through the fragment's
 * diagnose service, while cancel does nothing.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

class ExitDialogCallback extends ConfirmDialogHelper {
	final ChooseFileFragment fragment;
	ExitDialogCallback(ChooseFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		fragment.diagnoseService.sendFeedback("68", "00",
				3);
	}

	@Override
	public void onCancel() {
	}
}
