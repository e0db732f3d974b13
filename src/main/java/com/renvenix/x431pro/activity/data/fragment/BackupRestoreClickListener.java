/*
 * Starts a restore from the folder Uri the listener was built with. A click resets StorageHelper's
 * copied-byte count, makes sure a progress dialog exists, and posts a BackupRestoreTask on the
 * fragment's event bus client.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.net.Uri;
import android.view.View;

import com.renvenix.x431pro.data.StorageHelper;
import com.renvenix.x431pro.widget.CopyProgressDialog;

import message.task.EventBusClient;

final class BackupRestoreClickListener implements View.OnClickListener {
    final BackupRestoreFragment fragment;
    final Uri uri;

    BackupRestoreClickListener(BackupRestoreFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void onClick(View v) {
        StorageHelper.resetCopiedBytes();
        // The dialog is created on the first click only and reused afterwards, so the cancel
        // listener is attached once.
        if (null == fragment.progressDialog) {
            fragment.progressDialog = new CopyProgressDialog(fragment.mContext);
            fragment.progressDialog.setOnCancelListener(fragment.cancelListener);
        }
        /**
         * 还原操作
         */
        EventBusClient.getInstance(BackupRestoreFragment.class.getName()).post(new BackupRestoreTask(this));
    }
}
