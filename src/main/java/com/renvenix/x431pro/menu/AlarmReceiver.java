/*
 * Counts alarm deliveries for UpgradeAlarm and posts message 1001 to its handler when the wait
 * ends, re-arming the one-shot alarm in between on Android M and later.
 */
package com.renvenix.x431pro.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.renvenix.x431pro.utils.date.DateUtils;

final class AlarmReceiver extends BroadcastReceiver {
    final UpgradeAlarm owner;

    AlarmReceiver(UpgradeAlarm owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Each delivery counts as 3 seconds, matching the 3000 ms alarm window, so the 20th
            // delivery reaches 60 and ends the wait; before M the first delivery triggers the
            // upgrade at once.
            owner.elapsedSeconds += 3;

            Log.e("second-------------------", owner.elapsedSeconds + "-");

            if (owner.elapsedSeconds >= 60) {
                owner.timeoutHandler
                        .sendEmptyMessage(1001);
                return;
            }
            owner.scheduleAlarm();
        } else {
            owner.timeoutHandler
                    .sendEmptyMessage(1001);
        }
        Log.e("AlarmReceiver-------------------", "AlarmReceiver-" + DateUtils.formatTime(System.currentTimeMillis()));

    }
}
