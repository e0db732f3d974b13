/*
 * Saves the timeout reminder switch of GeneralFragmentForMacto as soon as it is toggled, as a
 * boolean under "expired_remind" rather than the "1" and "0" strings the other switches store.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.widget.CompoundButton;

import com.renvenix.common.prefs.PreferenceHelper;

final class TimeoutRemindListener implements CompoundButton.OnCheckedChangeListener {

    final GeneralFragmentForMacto generalFragment;

    TimeoutRemindListener(GeneralFragmentForMacto generalFragment) {
        this.generalFragment = generalFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.getInstance(generalFragment.mContext).putBoolean("expired_remind", isChecked);
    }
}
