/*
 * Receiver that the list adapter registers for "BeimaiDataRefresh". Each broadcast logs an
 * error-level line tagged "lx" and calls notifyDataSetChanged, so every visible row runs getView
 * again. The intent's contents are ignored.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class FaultCodeRefreshReceiver extends BroadcastReceiver {
    private final FaultCodeListAdapter adapter;

    FaultCodeRefreshReceiver(FaultCodeListAdapter faultCodeListAdapter) {
        this.adapter = faultCodeListAdapter;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Log.e("lx", "FaultCodeShowListAdapter---BroadcastReceiver");
        this.adapter.notifyDataSetChanged();
    }
}
