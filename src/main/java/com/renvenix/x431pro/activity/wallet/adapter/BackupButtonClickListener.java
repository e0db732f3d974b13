/*
 * Click handler for the backup button on the last instructions row; it calls onBackupClick on the
 * adapter's fragment, and does nothing while that fragment is unset.
 */
package com.renvenix.x431pro.activity.wallet.adapter;

import android.view.View;

/**
 * @Package: com.renvenix.x431pro.activity.wallet.adapter
 */
final class BackupButtonClickListener implements View.OnClickListener {
    final BackupInstructionsAdapter adapter;

    BackupButtonClickListener(BackupInstructionsAdapter backupInstructionsAdapter) {
        this.adapter = backupInstructionsAdapter;
    }

    @Override
    public final void onClick(View v) {
        if(adapter.fragment != null) {
            adapter.fragment.onBackupClick();
        }
    }
}
