/*
 * Cancel handler for MaxMinDialog that only sets canDismiss, which lets the dialog's overridden
 * dismiss go through.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/** 取消按钮单击监听 */
final class CancelClickListener implements View.OnClickListener {
	private final MaxMinDialog dialog;
	CancelClickListener(MaxMinDialog dialog) {
		super();
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.canDismiss = true;
	}
}
