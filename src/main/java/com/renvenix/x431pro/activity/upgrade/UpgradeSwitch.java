/*
 * Process-wide on/off flag, true by default, kept in a static field that any caller can read or
 * change.
 */
package com.renvenix.x431pro.activity.upgrade;

public final class UpgradeSwitch {
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        UpgradeSwitch.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
