/*
 * Saves the auto-update switch of GeneralFragmentForMacto to preferences as soon as it is toggled,
 * as the string "1" for on and "0" for off, through the fragment's context.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.widget.CompoundButton;

import com.renvenix.common.prefs.PreferenceHelper;

final class AutoUpdateListener implements CompoundButton.OnCheckedChangeListener {

    final GeneralFragmentForMacto generalFragment;

    AutoUpdateListener(GeneralFragmentForMacto generalFragment) {
        this.generalFragment = generalFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.getInstance(generalFragment.mContext).putString("switch_auto_update", isChecked ? "1" : "0");
    }
}
