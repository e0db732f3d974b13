/*
 * Keeps a stored time in the TimeService preferences that moves forward by one minute on each
 * system time tick and never moves back, even when the device clock is set earlier. When that
 * stored time passes the saved reminder time by more than an hour, the receiver asks the service
 * to refresh its reminder state. A serial-number change broadcast also triggers that refresh. The
 * receiver and the service share the same prefs object, and all reads and writes go through it.
 */
package com.renvenix.x431pro.module.hirepurchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles broadcasts on behalf of the TimeService it is built with. Each handled action reads
 * service.prefs, so the service must already hold its prefs before any broadcast arrives.
 */
public final class TimeTickReceiver
        extends BroadcastReceiver
{
    public TimeTickReceiver(TimeService timeService)
    {
        service = timeService;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // A switch on a String throws NullPointerException when the intent carries no action, so
        // every sender must set one.
        switch (intent.getAction())
        {
            case "android.intent.action.TIME_TICK":
            {
                HirePurchaseUtils.trace();
                long l = System.currentTimeMillis();
                // The stored time falls back to the current clock when no value is saved. On the
                // first tick l1 equals l, so the value written is now plus one minute.
                long l1 = service.prefs.getLong("NTP_TIME", l);
                // advance the stored time by one tick unless the system clock is already ahead of it
                if (l1 >= l)
                {
                    // With a stored time of 10:05 and a system clock of 10:00 (clock set back),
                    // the result is 10:06. With a stored time of 10:05 and a system clock of
                    // 10:07, the result is 10:07.
                    l1 += 60000L;
                } else
                {
                    l1 = l;
                }
                (new StringBuilder("NTP_TIME---")).append((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(l1)));
                HirePurchaseUtils.trace();
                // The lock is on this receiver instance, so it only orders writes made by callers
                // that lock the same receiver.
                synchronized (this)
                {
                    service.prefs.putLong("NTP_TIME", l1);
                }
                // A reminder time of 0 is the default when none is stored, and it turns the check
                // below off.
                long l2 = service.prefs.getLong("REMIND_TIME", 0L);
                (new StringBuilder("remind=")).append(TimeUtils.formatTime(l2)).append(",ntp=").append(TimeUtils.formatTime(l1)).append(",x=").append(l1 - l2);
                HirePurchaseUtils.trace();
                // 0x36ee80 is 3,600,000 ms, which is one hour. With a reminder at 10:00, a stored
                // 11:00 gives a difference of exactly 3,600,000, which is not greater, so the
                // first refresh comes at the 11:01 tick.
                if (l2 > 0L && l1 - l2 > 0x36ee80L)
                {
                    TimeService.refreshRemindState(service);
                }
                break;
            }
            // A serial-number change forces a refresh whatever the stored and reminder times are.
            case "login_change_serialno":
            {
                (new StringBuilder("login_change_serialno---")).append(service.prefs.getString("serialNo"));
                HirePurchaseUtils.trace();
                HirePurchaseUtils.isSameAsLast(0);
                TimeService.refreshRemindState(service);
                break;
            }
            default:
                break;
        }
    }

    final TimeService service;
}
