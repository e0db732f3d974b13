/*
 * Dismisses the backup activity's alert dialog when clicked, so alertDialog must already be set by
 * then.
 */
package com.renvenix.x431pro.activity.data;

import android.view.View;

/**
 * 取消对话框点击监听器
 *
 */
final class CancelDialogClickListener implements View.OnClickListener {
	final BackupFolderActivity activity;

	CancelDialogClickListener(BackupFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
	}
}
