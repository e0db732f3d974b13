/*
 * Handles the answer to the restart dialog of the four-theme screen. Confirming restarts the
 * activity with the fragment's pending theme code. Cancelling reselects the stored "theme_type",
 * or 4 when unset, so the radios and preview fall back to the theme in effect.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.data.ThemeHelper;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

final class ThrottleThemeDialogCallback extends ConfirmDialogHelper {

    final ThemeSettingFragmentForThrottle themeFragment;

    ThrottleThemeDialogCallback(ThemeSettingFragmentForThrottle themeFragment) {
        this.themeFragment = themeFragment;
    }

    @Override
    public final void onConfirm() {
        ThemeHelper.restartWithTheme(themeFragment.getActivity(), themeFragment.themeType);
    }

    @Override
    public final void onCancel() {
        themeFragment.selectTheme(PreferenceHelper.getInstance(themeFragment.getActivity()).getInt("theme_type", 4));
    }

}
