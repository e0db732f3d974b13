/*
 * A ConfirmDialog for the connector-suspended notice that holds the status handler; dismiss only
 * passes through to ConfirmDialog.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

//接头挂起提示
final class SuspendTipDialog extends ConfirmDialog {
	final UpgradeStatusHandler handler;

    SuspendTipDialog(UpgradeStatusHandler statusHandler, Context context) {
        super(context);
        this.handler = statusHandler;
    }

	@Override
    public final void dismiss() {
		super.dismiss();
	}
}
