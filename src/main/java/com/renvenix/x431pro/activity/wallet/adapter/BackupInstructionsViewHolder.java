/*
 * Caches the four child views of one backup instructions row so recycled rows skip repeated
 * findViewById lookups; it also keeps the adapter that created it.
 */
package com.renvenix.x431pro.activity.wallet.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @Package: com.renvenix.x431pro.activity.wallet.adapter
 */
final class BackupInstructionsViewHolder {
    TextView titleView;
    TextView desView;
    ImageView photoView;
    TextView backupButton;
    final BackupInstructionsAdapter adapter;

    BackupInstructionsViewHolder(BackupInstructionsAdapter backupInstructionsAdapter) {
        adapter = backupInstructionsAdapter;
    }
}
