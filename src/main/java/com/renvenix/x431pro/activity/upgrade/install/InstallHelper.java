package com.renvenix.x431pro.activity.upgrade.install;

import java.io.File;

/**
 * How app packages are installed on this device: silently through the package manager's command
 * line (a system tablet) or through the system installer screen.
 */
public final class InstallHelper {

    private InstallHelper() {
    }

    /** A silent install needs the package manager's command line, which only a system build lets the app run. */
    public static boolean canSilentInstall() {
        return new File("/system/bin/pm").canExecute() && new File("/system/xbin/su").exists();
    }
}
