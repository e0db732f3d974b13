package com.renvenix.x431pro.module.variant;

import com.renvenix.x431pro.activity.MainActivity;

/**
 * The way the app runs now: in direct (one-tap, automatic) diagnosis a tap goes straight to its
 * action instead of the screen's read button.
 */
public final class AppVariant {
    private AppVariant() {
    }

    public static boolean isDirectMode() {
        return MainActivity.isAutoDiagnoseMode();
    }
}
