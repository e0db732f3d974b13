/*
 * Starts a backup on click. It resets the shared copied-byte counter, creates the progress dialog
 * only once and attaches the activity's cancel listener, then queues a BackupRunnable on the
 * event-bus client named after BackupFolderActivity.
 */
package com.renvenix.x431pro.activity.data;

import android.net.Uri;
import android.view.View;

import com.renvenix.x431pro.data.StorageHelper;
import com.renvenix.x431pro.widget.CopyProgressDialog;

import message.task.EventBusClient;

/**
 * 备份按钮监听器
 *
 */
final class BackupStartClickListener implements View.OnClickListener {
	final BackupFolderActivity activity;
	final Uri uri;

	BackupStartClickListener(BackupFolderActivity activity,Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public void onClick(View v) {
		StorageHelper.resetCopiedBytes();
		if (activity.progressDialog == null) {
			activity.progressDialog = new CopyProgressDialog(activity.activityContext);
			activity.progressDialog.setOnCancelListener(activity.cancelListener);
		}
		EventBusClient.getInstance(BackupFolderActivity.class.getName()).execute(new BackupRunnable(this));
	}
}
