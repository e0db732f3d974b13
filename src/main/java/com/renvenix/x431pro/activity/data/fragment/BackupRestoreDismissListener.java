package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;

/**
 * Cancel button of the restore confirmation: closes the dialog and restores nothing.
 */
final class BackupRestoreDismissListener implements View.OnClickListener {
    final BackupRestoreFragment fragment;

    BackupRestoreDismissListener(BackupRestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
