/*
 * Broadcast receiver that, on any intent it receives, logs a debug line and calls
 * notifyDataSetChanged on the owning CarListView.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class SystemStatusCodeReceiver extends BroadcastReceiver {
    final CarListView adapter;

    SystemStatusCodeReceiver(CarListView carlistview) {
        adapter = carlistview;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.e("lx", "SystemStatusCodeListAdapter---BroadcastReceiver");
        adapter.notifyDataSetChanged();
    }
}
