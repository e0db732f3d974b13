/*
 * Saves the Identifix tips switch of GeneralFragmentForMacto to preferences as soon as it is
 * toggled, as the string "1" for on and "0" for off, through the fragment's context.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.widget.CompoundButton;

import com.renvenix.common.prefs.PreferenceHelper;

final class IdentifixTipsListener implements CompoundButton.OnCheckedChangeListener {

    final GeneralFragmentForMacto generalFragment;

    IdentifixTipsListener(GeneralFragmentForMacto generalFragment) {
        this.generalFragment = generalFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.getInstance(generalFragment.mContext).putString("show_identifix_tips", isChecked ? "1" : "0");
    }
}
