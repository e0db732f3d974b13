/*
 * Sets the owner's loading flag to true when a dialog is cancelled;
 * HistoryListFragment.loadDevices stops its record loop once that flag is set.
 */
package com.renvenix.x431pro.activity.history;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener{
    final HistoryRecordsBase outer;
    CancelListener(HistoryRecordsBase outer) {
        this.outer = outer;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        outer.loading = true;
    }
}
