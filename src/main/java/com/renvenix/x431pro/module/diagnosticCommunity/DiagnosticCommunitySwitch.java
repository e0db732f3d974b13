/*
 * Reads the community on/off flag from preferences, and a key that was never stored counts as off.
 */
package com.renvenix.x431pro.module.diagnosticCommunity;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;

public final class DiagnosticCommunitySwitch {
    public static boolean isEnabled(Context context) {
        return PreferenceHelper.getInstance(context).getBoolean("enable_diagnostic_community", false);
    }
}
