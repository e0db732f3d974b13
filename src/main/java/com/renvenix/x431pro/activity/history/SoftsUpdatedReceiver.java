/*
 * Reacts to the "softs_updated" broadcast by reading the saved serialNo preference and switching
 * the owner to it when it differs. The text is updated, onSerialChanged and resetEditMode run, and
 * a reload is issued three seconds later on a new thread.
 */
package com.renvenix.x431pro.activity.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.common.prefs.PreferenceHelper;

final class SoftsUpdatedReceiver extends BroadcastReceiver {
    final HistoryRecordsBase outer;
    SoftsUpdatedReceiver(HistoryRecordsBase outer) {
        this.outer = outer;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                "softs_updated")) {
            String newSerialNo = PreferenceHelper.getInstance(outer.context)
                    .getString("serialNo");
            // A saved serial that matches the current one, ignoring case, leaves everything
            // unchanged.
            if (!TextUtils.isEmpty(newSerialNo)
                    && newSerialNo.equalsIgnoreCase(outer.serialNo)) {
                return;
            }
            outer.serialNo = newSerialNo;
            outer.serialNoTxt.setText(outer.serialNo);
            outer.onSerialChanged();
            outer.resetEditMode();
            new Thread(new DelayedReloadTask(this)).start();
        }
    }
}
