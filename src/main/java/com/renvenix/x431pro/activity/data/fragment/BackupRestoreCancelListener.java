/*
 * Marks an in-progress copy as cancelled, both in StorageHelper and on the fragment, when the
 * progress dialog is cancelled before its bar reaches 100; cancelling at 100 changes nothing.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.DialogInterface;

import com.renvenix.x431pro.data.StorageHelper;

final class BackupRestoreCancelListener implements DialogInterface.OnCancelListener {
    final BackupRestoreFragment fragment;

    BackupRestoreCancelListener(BackupRestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (fragment.progressDialog.progressBar.getProgress() != 100) {
            StorageHelper.setCancelled(true);
            fragment.cancelled = true;
        }
    }
}
