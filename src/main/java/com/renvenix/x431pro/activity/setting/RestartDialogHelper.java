package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431pro.data.ThemeHelper;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

/**
 * Asks to restart the app with the theme picked in ThemeSettingFragment.
 */
final class RestartDialogHelper extends ConfirmDialogHelper {
    final ThemeSettingFragment fragment;

    RestartDialogHelper(ThemeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        ThemeHelper.restartWithTheme(fragment.getActivity(), fragment.themeType);
    }

    @Override
    public void onCancel() {
        // The pick stays on screen; nothing is stored until the restart is confirmed.
    }
}
