package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;

/**
 * Confirm button of the no-removable-storage dialog: closes the fragment's dialog.
 */
final class BackupRestoreOkListener implements View.OnClickListener {
    final BackupRestoreFragment fragment;

    BackupRestoreOkListener(BackupRestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
