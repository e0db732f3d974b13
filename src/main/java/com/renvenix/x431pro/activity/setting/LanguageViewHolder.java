/*
 * Caches one language row's name text and radio button, so LanguageAdapter can rebind a recycled
 * row without looking the views up again.
 */
package com.renvenix.x431pro.activity.setting;

import android.widget.RadioButton;
import android.widget.TextView;

final class LanguageViewHolder {
    TextView nameView;
    RadioButton radioButton;
    final LanguageSettingFragment settingFragment;

    LanguageViewHolder(LanguageSettingFragment fragment) {
        settingFragment = fragment;
    }
}
