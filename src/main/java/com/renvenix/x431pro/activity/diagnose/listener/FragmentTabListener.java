package com.renvenix.x431pro.activity.diagnose.listener;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.renvenix.x431pro.activity.diagnose.tab.TabSwitchCallback;
import com.renvenix.x431pro.activity.diagnose.tab.ValidatedTab;

/**
 * Shows the fragment of class clz (with args) while its tab is selected: added on the first
 * selection, attached again later, detached when another tab is chosen. saveState runs before a
 * switch, so the host can put its current state into args.
 */
public class FragmentTabListener<T extends Fragment> {
    private final Activity activity;
    private final Class<T> clz;
    private final Bundle args;
    private final Runnable saveState;
    private final TabSwitchCallback callback;
    private Fragment fragment;

    public FragmentTabListener(Activity activity, Class<T> clz, Bundle args, Runnable saveState,
            TabSwitchCallback callback) {
        this.activity = activity;
        this.clz = clz;
        this.args = args;
        this.saveState = saveState;
        this.callback = callback;
        fragment = activity.getFragmentManager().findFragmentByTag(clz.getName());
    }

    public void onTabSelected(ValidatedTab tab, FragmentTransaction ft) {
        if (saveState != null) {
            saveState.run();
        }
        if (fragment == null) {
            fragment = Fragment.instantiate(activity, clz.getName(), args);
            ft.add(callback.getTabContainerId(), fragment, clz.getName());
        } else {
            ft.attach(fragment);
        }
        callback.onTabSwitched(fragment);
    }

    public void onTabUnselected(ValidatedTab tab, FragmentTransaction ft) {
        if (fragment != null) {
            ft.detach(fragment);
        }
    }
}
