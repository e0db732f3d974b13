/*
 * Drives the automatic-upgrade wait. The constructor registers AlarmReceiver for UPGRADE_ALARM,
 * and restartWait resets the counter and arms a 3-second alarm. AlarmReceiver adds 3 seconds per
 * delivery and re-arms, and at 60 seconds AlarmHandler takes over. The AlarmManager and
 * PendingIntent are static, so cancelAlarm works without an instance and the latest scheduled
 * intent replaces earlier ones.
 */
package com.renvenix.x431pro.menu;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import com.renvenix.x431pro.activity.MainActivity;

/**
 * 升级定时器
 */
public final class UpgradeAlarm {
    /**
     * 秒数
     */
    public int elapsedSeconds = 0;

    /**
     * Set by AlarmHandler once the wait has ended.
     */
    public boolean timeoutReached;

    public BroadcastReceiver alarmReceiver = new AlarmReceiver(this);

    public MainActivity activity;

    public static AlarmManager alarmManager;

    public static PendingIntent alarmIntent;

    public static String alarmAction = "UPGRADE_ALARM";

    /**
     * A Handler built without a Looper binds to the Looper of the thread constructing this object,
     * so message 1001 is handled on that thread.
     */
    Handler timeoutHandler = new AlarmHandler(this);

    /**
     * 自动升级
     */
    public UpgradeAlarm(MainActivity activity) {
        this.activity = activity;

        IntentFilter filter = new IntentFilter();
        filter.addAction(alarmAction);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(alarmReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(alarmReceiver, filter);
            }
            alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消定时器
     */
    public static void cancelAlarm() {
        try {
            if (null != alarmManager && null != alarmIntent) {
                alarmManager.cancel(alarmIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定时器
     */
    public final void scheduleAlarm() {
        Intent intent = new Intent(alarmAction);
        // Setting the package limits delivery of the alarm broadcast to this app.
        intent.setPackage(activity.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls, the same
        // one cancelAlarm cancels.
        alarmIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager == null) {
            alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From M the alarm is one-shot, firing within 3000 ms of now, and AlarmReceiver
            // re-arms it each time; earlier versions repeat it every 3000 ms.
            alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 3000, alarmIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 3000, alarmIntent);
        }
    }

    /**
     * 重启定时器
     */
    public final void restartWait() {
        // Resetting to 0 restarts the full 60-second count.
        elapsedSeconds = 0;
        Log.e("startWaitFree-------------------", "startWaitFree");
        scheduleAlarm();
    }

    public final boolean isScreenOn2() {
        return ((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }
}
