/*
 * Runs when BackupRestoreClickListener posts it to the fragment's event bus client, and reaches
 * the fragment and the chosen Uri through that owner. The backup folder is looked up, sized with
 * StorageHelper.documentSize, then copied into the fragment's dataDirectory by copyDocumentToDir,
 * which is given the fragment's progressListener for progress.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.support.v4.provider.DocumentFile;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.data.StorageHelper;

/**
 * Restores the "renvenix" folder found in the chosen folder into dataDirectory and reports
 * each stage as a handler message.
 */
final class BackupRestoreTask implements Runnable {
    final BackupRestoreClickListener owner;

    BackupRestoreTask(BackupRestoreClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DocumentFile selectedFolder = DocumentFile.fromTreeUri(owner.fragment.getActivity(), owner.uri);
        boolean isExist = false;
        // findFile returns null when no child has that name, and the exception is swallowed, so a
        // missing folder and a failed lookup both end in the no-record message.
        try {
            isExist = selectedFolder.findFile("renvenix").exists();
        } catch (Exception e) {
        }
        if (!isExist) {
            owner.fragment.handler.obtainMessage(7, 0, 0, owner.fragment.getString(R.string.no_backup_record)).sendToTarget();
        } else {
            DocumentFile backupFolder = selectedFolder.findFile("renvenix");
            owner.fragment.handler.sendEmptyMessage(6);
            owner.fragment.handler.obtainMessage(4, 0, 0).sendToTarget();
            long totalSize = StorageHelper.documentSize(backupFolder);
            // A size of -1 skips the copy and finishes at once. A size of 0 reports no record and
            // dismisses the dialog only if it exists and is showing.
            if (totalSize == -1) {
                owner.fragment.progressListener.onFinished();
            } else {
                totalSize += 0;
                if (totalSize == 0) {
                    owner.fragment.handler.obtainMessage(7, 0, 0, owner.fragment.getString(R.string.no_backup_record)).sendToTarget();
                    if ((owner.fragment.progressDialog != null) && owner.fragment.progressDialog.isShowing()) {
                        owner.fragment.progressDialog.dismiss();
                    }
                } else {
                    owner.fragment.handler.sendEmptyMessage(3);
                    if (StorageHelper.copyDocumentToDir(owner.fragment.getActivity(), backupFolder, owner.fragment.dataDirectory,
                            totalSize, owner.fragment.progressListener)) {
                        owner.fragment.progressListener.onFinished();
                    } else {
                        // A failed copy chooses its message by count, the last progress stored on
                        // the fragment: 60 sends message 8, 100 sends message 5.
                        if (owner.fragment.count < 100) {
                            owner.fragment.handler.sendEmptyMessage(8);
                        } else {
                            owner.fragment.handler.sendEmptyMessage(5);
                        }
                    }
                }
            }
        }
    }
}
