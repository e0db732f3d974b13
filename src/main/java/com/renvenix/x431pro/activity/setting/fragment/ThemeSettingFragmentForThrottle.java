/*
 * Lets the user pick one of four color themes, stored as codes 4, 15, 16 and 17. On creation it
 * wires clicks on both the radio image and the sample icon of each theme. It then reads the stored
 * "theme_type" preference (4 when unset) and shows that theme selected, with its preview. Each
 * click updates the radio marks, the preview and the pending themeType. If the pending theme
 * differs from the stored preference, a restart dialog opens, and its callback either restarts
 * with the pending theme or reselects the stored one.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.common.utils.StringUtils;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.base.ui.ScreenUtils;

/**
 * <br>Description: 个性主题
 */
public class ThemeSettingFragmentForThrottle extends BaseFragment implements View.OnClickListener {
    /**
     * Theme code currently chosen on screen. ThrottleThemeDialogCallback, in the same package,
     * reads it when the user confirms the restart.
     */
    int themeType = 0;
    private ImageView redBlackRadio;
    private ImageView greenRadio;
    private ImageView blueRadio;
    private ImageView normalRadio;
    private ImageView normalIcon;
    private ImageView redBlackIcon;
    private ImageView blueIcon;
    private ImageView greenIcon;
    private ImageView themePreview;
    private int savedThemeType = 0;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_themes_throttle, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is only set on single-pane screens.
        if (!ScreenUtils.isDualPane(mContext)) {
            setTitle(R.string.settings_theme);
        }

        // Views are looked up through the activity, so the fragment's layout must already be part
        // of it. Each theme has two click targets, its radio and its icon, that behave the same.
        normalRadio = (ImageView) getActivity().findViewById(R.id.rb_theme_normal);
        normalRadio.setOnClickListener(this);
        normalIcon = (ImageView) getActivity().findViewById(R.id.iv_theme_normal);
        normalIcon.setOnClickListener(this);
        redBlackRadio = (ImageView) getActivity().findViewById(R.id.rb_theme_red_black);
        redBlackRadio.setOnClickListener(this);
        redBlackIcon = (ImageView) getActivity().findViewById(R.id.iv_theme_red_black);
        redBlackIcon.setOnClickListener(this);
        blueRadio = (ImageView) getActivity().findViewById(R.id.rb_theme_blue);
        blueRadio.setOnClickListener(this);
        blueIcon = (ImageView) getActivity().findViewById(R.id.iv_theme_blue);
        blueIcon.setOnClickListener(this);
        greenRadio = (ImageView) getActivity().findViewById(R.id.rb_theme_green);
        greenRadio.setOnClickListener(this);
        greenIcon = (ImageView) getActivity().findViewById(R.id.iv_theme_green);
        greenIcon.setOnClickListener(this);
        themePreview = (ImageView) getActivity().findViewById(R.id.iv_show_theme);

        // Starts from the stored theme, with 4 as the fallback when nothing is stored.
        themeType = PreferenceHelper.getInstance(getActivity()).getInt("theme_type", 4);
        savedThemeType = themeType;

        selectTheme(themeType);
    }

    /**
     * Clears all four marks first so that only the matching one ends up activated. A code outside
     * 4, 15, 16 and 17 leaves every mark off and the preview unchanged. Only the views are updated
     * here, not themeType.
     */
    final void selectTheme(int selectThemeType) {
        normalRadio.setActivated(false);
        redBlackRadio.setActivated(false);
        blueRadio.setActivated(false);
        greenRadio.setActivated(false);

        switch (selectThemeType) {
            case 4:
                normalRadio.setActivated(true);
                themePreview.setImageResource(ThemeUtils.getAttrResId(getActivity(), R.attr.show_theme_red));
                break;
            case 15:
                redBlackRadio.setActivated(true);
                themePreview.setImageResource(ThemeUtils.getAttrResId(getActivity(), R.attr.show_theme_red_black));
                break;
            case 16:
                blueRadio.setActivated(true);
                themePreview.setImageResource(ThemeUtils.getAttrResId(getActivity(), R.attr.show_theme_blue));
                break;
            case 17:
                greenRadio.setActivated(true);
                themePreview.setImageResource(ThemeUtils.getAttrResId(getActivity(), R.attr.show_theme_green));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports code 25 on every resume, the number SettingVisibilityCallback uses for
        // colorThemeItem.
        MineSingleton.getInstance().applyState(25);
    }

    @Override
    public void onClick(View view) {
        // A theme's radio and icon ids share one case. For example, tapping the blue icon marks
        // only the blue radio, sets themeType to 16 and shows the blue preview.
        switch (view.getId()) {
            case R.id.rb_theme_normal:
            case R.id.iv_theme_normal:
                normalRadio.setActivated(true);
                redBlackRadio.setActivated(false);
                blueRadio.setActivated(false);
                greenRadio.setActivated(false);

                themeType = 4;
                themePreview.setImageResource(ThemeUtils.getAttrResId(getActivity(), R.attr.show_theme_red));

                break;
            case R.id.rb_theme_red_black:
            case R.id.iv_theme_red_black:
                normalRadio.setActivated(false);
                redBlackRadio.setActivated(true);
                blueRadio.setActivated(false);
                greenRadio.setActivated(false);

                themeType = 15;
                themePreview.setImageResource(ThemeUtils.getAttrResId(getActivity(), R.attr.show_theme_red_black));

                break;
            case R.id.rb_theme_blue:
            case R.id.iv_theme_blue:
                normalRadio.setActivated(false);
                redBlackRadio.setActivated(false);
                blueRadio.setActivated(true);
                greenRadio.setActivated(false);

                themeType = 16;
                themePreview.setImageResource(ThemeUtils.getAttrResId(getActivity(), R.attr.show_theme_blue));

                break;
            case R.id.rb_theme_green:
            case R.id.iv_theme_green:
                normalRadio.setActivated(false);
                redBlackRadio.setActivated(false);
                blueRadio.setActivated(false);
                greenRadio.setActivated(true);

                themeType = 17;
                themePreview.setImageResource(ThemeUtils.getAttrResId(getActivity(), R.attr.show_theme_green));

                break;
        }

        // Compares against the preference read again now, not against the value loaded at start.
        // So tapping the already-stored theme opens no dialog. For example, with 4 stored, tapping
        // blue gives 16, which differs, and the restart dialog opens.
        if (themeType != PreferenceHelper.getInstance(getActivity()).getInt("theme_type", 4)) {
            new ThrottleThemeDialogCallback(this).showDialogWithResId(getActivity(), R.string.dialog_title_default,
                    R.string.settings_restart_app, false);
        }
    }
}
