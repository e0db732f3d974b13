/*
 * Attaches a click handler to every menu row once the activity exists, and on each resume labels
 * the login row from the current login state. A click on the login row logs out and relabels it.
 * Any other row is found by its index in ROWS, and the class name at the same index in PAGES is
 * shown through the host, which must be a SplitPaneActivity.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.base.ui.ScreenUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.SplitPaneActivity;
import com.renvenix.x431pro.activity.mine.EmailInformationFragment;
import com.renvenix.x431pro.activity.setting.fragment.WifiPrintSettingFragmentForMacto;
import com.renvenix.x431pro.activity.setting.usb.DPUUSBLinkModeSettings;
import com.renvenix.x431pro.data.LoginHelper;

/**
 * Settings menu of the plain edition, in SettingActivity's left pane. Each row shows its page in
 * the right pane; the login row logs out.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * ROWS and PAGES pair by index, but ROWS has one extra entry, the login row at index 10, which
     * has no page and is handled before the lookup.
     */
    private static final int[] ROWS = { R.id.ll_print_info, R.id.ll_wifi_printset, R.id.ll_language,
            R.id.ll_color_theme, R.id.ll_timeout_remind, R.id.ll_identifix, R.id.ll_usb_mode, R.id.ll_email,
            R.id.ll_disclaimer, R.id.ll_about, R.id.ll_login };
    /**
     * Order must match ROWS, e.g. ROWS[3], ll_color_theme, opens PAGES[3], ThemeSettingFragment.
     */
    private static final String[] PAGES = { PrintEditInfoFragment.class.getName(),
            WifiPrintSettingFragmentForMacto.class.getName(), LanguageSettingFragment.class.getName(),
            ThemeSettingFragment.class.getName(), TimeOutRemindFragment.class.getName(),
            IdentifixSettingsFragment.class.getName(), DPUUSBLinkModeSettings.class.getName(),
            EmailInformationFragment.class.getName(), DisclaimerFragment.class.getName(),
            AboutFragment.class.getName() };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.tab_menu_setting);
        for (int id : ROWS) {
            mContentView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the label follows a login state that changed while this page
        // was hidden.
        super.onResume();
        ((TextView) mContentView.findViewById(R.id.btn_login)).setText(
                LoginHelper.isLoggedIn(mContext) ? R.string.exit_login : R.string.login_right);
    }

    @Override
    public void onClick(View v) {
        // Checked first because the login row's index, 10, has no entry in PAGES.
        if (v.getId() == R.id.ll_login) {
            // The label is set at once, since onResume does not run again while this page stays on
            // screen.
            LoginHelper.logout(getActivity());
            ((TextView) mContentView.findViewById(R.id.btn_login)).setText(R.string.login_right);
            return;
        }
        // The loop runs to PAGES.length, 10, so the login row's index is never used to read PAGES.
        for (int i = 0; i < PAGES.length; i++) {
            if (ROWS[i] == v.getId()) {
                SplitPaneActivity activity = (SplitPaneActivity) getActivity();
                activity.popAndShowFragment(PAGES[i]);
                // On a single-pane screen the menu and the page cannot both show, so the panels
                // are switched to reveal the page just put up; on dual pane both stay visible.
                if (!ScreenUtils.isDualPane(mContext)) {
                    activity.togglePanels(false, true);
                }
                return;
            }
        }
    }
}
