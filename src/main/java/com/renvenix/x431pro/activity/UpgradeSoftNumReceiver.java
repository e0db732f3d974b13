/*
 * Broadcast receiver that asks the activity to refresh its badge count when the
 * unupgradeSoftNumChanged action arrives and ignores every other action.
 */
package com.renvenix.x431pro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpgradeSoftNumReceiver extends BroadcastReceiver {

    final BaseTitleActivity activity;

    UpgradeSoftNumReceiver(BaseTitleActivity basetitleactivity) {
        this.activity = basetitleactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("unupgradeSoftNumChanged")) {
            activity.updateBadgeCount();
        }
    }
}
