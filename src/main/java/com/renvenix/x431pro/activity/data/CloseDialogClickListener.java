/*
 * Closes the backup activity's alert dialog on click, so alertDialog has to be set before any
 * click.
 */
package com.renvenix.x431pro.activity.data;

import android.view.View;

/**
 * 关闭对话框点击监听器
 *
 */
final class CloseDialogClickListener implements View.OnClickListener {
	final BackupFolderActivity activity;

	CloseDialogClickListener(BackupFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
	}
}
