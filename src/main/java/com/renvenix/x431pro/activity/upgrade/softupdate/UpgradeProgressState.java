package com.renvenix.x431pro.activity.upgrade.softupdate;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What the upgrade downloads are doing right now, for the screens that must not disturb them: the
 * version detail ids being downloaded, whether the progress dialog shows and whether a package is
 * being installed.
 */
public final class UpgradeProgressState {
    private static UpgradeProgressState instance;
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());
    private boolean progressDialogShowing;
    public boolean isInstall;

    private UpgradeProgressState() {
    }

    public static synchronized UpgradeProgressState getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeProgressState();
        }
        return instance;
    }

    /** Makes sure the state exists before the static look-ups. */
    public static void init(Context context) {
        getInstance(context);
    }

    public static boolean isDownloading(String versionDetailId) {
        UpgradeProgressState state = instance;
        return state != null && versionDetailId != null && state.downloading.contains(versionDetailId);
    }

    public void setDownloading(String versionDetailId, boolean active) {
        if (active) {
            downloading.add(versionDetailId);
        } else {
            downloading.remove(versionDetailId);
        }
    }

    public boolean isProgressDialogShowing() {
        return progressDialogShowing;
    }

    public void setProgressDialogShowing(boolean showing) {
        progressDialogShowing = showing;
    }
}
