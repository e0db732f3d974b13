/*
 * Saves the auto-connect switch of GeneralFragmentForMacto to preferences as soon as it is
 * toggled, as the string "1" for on and "0" for off, through the fragment's context.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.widget.CompoundButton;

import com.renvenix.common.prefs.PreferenceHelper;

final class AutoConnectListener implements CompoundButton.OnCheckedChangeListener {

    final GeneralFragmentForMacto generalFragment;

    AutoConnectListener(GeneralFragmentForMacto generalFragment) {
        this.generalFragment = generalFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.getInstance(generalFragment.mContext).putString("switch_auto_connect", isChecked ? "1" : "0");
    }
}
