/*
 * Saves the auto-connect switch as the string preference "switch_auto_connect_diagnose_mode",
 * storing "1" when checked and "0" when not. It reaches the preferences through the general
 * fragment's context.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.widget.CompoundButton;

import com.renvenix.common.prefs.PreferenceHelper;

final class AutoConnectSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final GeneralFragmentForMacto generalFragment;

    AutoConnectSwitchListener(GeneralFragmentForMacto generalFragment) {
        this.generalFragment = generalFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.getInstance(generalFragment.mContext).putString("switch_auto_connect_diagnose_mode", isChecked ? "1" : "0");
    }
}
