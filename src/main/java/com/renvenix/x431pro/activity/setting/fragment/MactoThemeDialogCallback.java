/*
 * Handles the answer to the restart-to-apply-theme dialog. Confirming restarts the activity with
 * the theme type the fragment currently holds. Cancelling reselects the stored "theme_type" (4
 * when unset), so the radios again show the theme that is still in effect.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.data.ThemeHelper;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

final class MactoThemeDialogCallback extends ConfirmDialogHelper {

    final ThemeSettingFragmentForMacto themeFragment;

    MactoThemeDialogCallback(ThemeSettingFragmentForMacto themeFragment) {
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
