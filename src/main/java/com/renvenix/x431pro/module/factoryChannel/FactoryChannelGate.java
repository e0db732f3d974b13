package com.renvenix.x431pro.module.factoryChannel;

import android.content.Context;

import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.Timer;

/**
 * Gate for the Factory Channel: it is enabled by the "factory_channel" setting,
 * and unlocked once three attempts are registered in quick succession.
 */
public final class FactoryChannelGate {
    private static boolean enabled;
    private static boolean loaded;
    private static boolean unlocked;
    private static Timer resetTimer;
    static int attemptCount = 0;

    public static synchronized boolean isUnlocked() {
        return unlocked;
    }

    public static synchronized boolean isEnabled(final Context context) {
        // Read once per process; a missing or unreadable value leaves it false, and later calls
        // never retry.
        if (!loaded) {
            try {
                enabled = Boolean.parseBoolean(NetworkUtils.getValue(NetworkUtils.readConfig(context), "factory_channel"));
            } catch (final Exception ignored) {
            }
            loaded = true;
        }

        return enabled;
    }

    public static void registerAttempt() {
        // Cancelling the pending reset restarts the two-second window from this attempt.
        if (resetTimer != null) {
            resetTimer.cancel();
            resetTimer = null;
        }

        // Attempts at 0 s, 1.5 s and 3 s count 1, 2, 3 and unlock; nothing here clears unlocked.
        if (++attemptCount >= 3) {
            unlocked = true;
        } else {
            // Attempts are counted again from zero if the next one does not follow within two seconds.
            resetTimer = new Timer();
            resetTimer.schedule(new ResetAttemptsTask(), 2000L);
        }
    }
}
