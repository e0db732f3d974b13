package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * PushReceiver receives the alarm push message, checks for upgrades and schedules the next alarm
 */
final class PushReceiver extends BroadcastReceiver {
    
    /**
     * Constructor
     */
    PushReceiver(UpgradeManager manager) {
        super();
        owner = manager;
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
	@Override
    public final void onReceive(Context context, Intent intent) {
        // Called for each alarm firing. Re-arming here keeps the daily cycle going, because each
        // alarm fires only once.
        owner.checkUpgrade();
        owner.scheduleAlarm();
    }
    
    /**
     * owner represents the upgrade manager
     */
    final UpgradeManager owner;
}
