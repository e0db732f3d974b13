package com.renvenix.x431pro.activity.diagnose.tab;

import android.app.Fragment;

/**
 * The host of fragment tabs: where their fragments go, and what it does once a tab's fragment is
 * on show.
 */
public interface TabSwitchCallback {
    int getTabContainerId();

    void onTabSwitched(Fragment fragment);
}
