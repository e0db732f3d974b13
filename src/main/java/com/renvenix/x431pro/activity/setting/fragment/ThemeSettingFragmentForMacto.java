/*
 * Lets the user choose one of five color themes, stored as integer codes 4, 18, 12, 13 and 19
 * under the theme_type preference, which defaults to 4. onActivityCreated binds a radio view and
 * an icon view for each theme, reads the stored code and calls selectTheme to activate the
 * matching radio and preview image. onClick updates themeType and the same views for whichever
 * radio or icon was tapped. The code here never writes the preference; when the chosen code
 * differs from the stored one, MactoThemeDialogCallback shows a restart prompt.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.common.utils.StringUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.MineSingleton;
import com.renvenix.x431pro.utils.ThemeUtils;
import com.renvenix.base.ui.ScreenUtils;

public class ThemeSettingFragmentForMacto extends BaseFragment implements View.OnClickListener {
    private ImageView blueRadio;
    private ImageView redBlackRadio;
    private ImageView redRadio;
    private ImageView orangeRadio;
    private ImageView greenRadio;
    private ImageView blackThemeIcon;
    private ImageView redBlackThemeIcon;
    private ImageView redThemeIcon;
    private ImageView orangeThemeIcon;
    private ImageView greenThemeIcon;
    private ImageView themePreview;
    /**
     * The code currently chosen on screen. It starts from the stored preference, and onClick
     * compares it with the stored value after every tap.
     */
    int themeType = 0;
    private int initialThemeType = 0;


    /**
     * Clears all five radios, then activates the one matching the code and sets its preview. For
     * example, 18 activates the red-black radio and its preview. An unknown code leaves all radios
     * cleared and the preview unchanged.
     */
    final void selectTheme(int theme) {
        blueRadio.setActivated(false);
        redBlackRadio.setActivated(false);
        redRadio.setActivated(false);
        orangeRadio.setActivated(false);
        greenRadio.setActivated(false);
        switch (theme) {
            case 4:
                blueRadio.setActivated(true);
                themePreview.setImageResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.show_theme_blue));
                break;
            case 18:
                redBlackRadio.setActivated(true);
                themePreview.setImageResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.show_theme_red_black));
                break;

            case 12:
                redRadio.setActivated(true);
                themePreview.setImageResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.show_theme_red));
                break;

            case 13:
                greenRadio.setActivated(true);
                themePreview.setImageResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.show_theme_green));
                break;
            case 19:
                orangeRadio.setActivated(true);
                themePreview.setImageResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.show_theme_orange));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set only in single-pane layouts.
        if (!ScreenUtils.isDualPane(mContext))
            setTitle(R.string.settings_theme);
        blueRadio = (ImageView) getActivity().findViewById(R.id.rb_theme_blue);
        blueRadio.setOnClickListener(this);
        redBlackRadio = (ImageView) getActivity().findViewById(R.id.rb_theme_red_black);
        redBlackRadio.setOnClickListener(this);
        redRadio = (ImageView) getActivity().findViewById(R.id.rb_theme_red);
        redRadio.setOnClickListener(this);
        orangeRadio = (ImageView) getActivity().findViewById(R.id.rb_theme_orange);
        orangeRadio.setOnClickListener(this);
        greenRadio = (ImageView) getActivity().findViewById(R.id.rb_theme_green);
        greenRadio.setOnClickListener(this);
        // This icon shares a case with the blue radio in onClick, so tapping it selects code 4.
        blackThemeIcon = (ImageView) getActivity().findViewById(R.id.iv_theme_black);
        blackThemeIcon.setOnClickListener(this);
        redBlackThemeIcon = (ImageView) getActivity().findViewById(R.id.iv_theme_red_black);
        redBlackThemeIcon.setOnClickListener(this);
        redThemeIcon = (ImageView) getActivity().findViewById(R.id.iv_theme_red);
        redThemeIcon.setOnClickListener(this);
        orangeThemeIcon = (ImageView) getActivity().findViewById(R.id.iv_theme_orange);
        orangeThemeIcon.setOnClickListener(this);
        greenThemeIcon = (ImageView) getActivity().findViewById(R.id.iv_theme_green);
        greenThemeIcon.setOnClickListener(this);
        themePreview = (ImageView) getActivity().findViewById(R.id.iv_show_theme);
        // Falls back to 4, the blue theme, when no theme has been stored.
        themeType = PreferenceHelper.getInstance(getActivity()).getInt("theme_type", 4);
        initialThemeType = themeType;
        selectTheme(themeType);
    }

    @Override
    public void onClick(View v) {
        // Each theme's radio and icon share one case, which sets all five radios by hand with the
        // same result as selectTheme for that code.
        switch (v.getId()) {
            case R.id.rb_theme_blue:
            case R.id.iv_theme_black:
                blueRadio.setActivated(true);
                redBlackRadio.setActivated(false);
                redRadio.setActivated(false);
                orangeRadio.setActivated(false);
                greenRadio.setActivated(false);
                themeType = 4;
                themePreview.setImageResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.show_theme_blue));
                break;
            case R.id.rb_theme_green:
            case R.id.iv_theme_green:
                blueRadio.setActivated(false);
                redBlackRadio.setActivated(false);
                redRadio.setActivated(false);
                orangeRadio.setActivated(false);
                greenRadio.setActivated(true);
                themeType = 13;
                themePreview.setImageResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.show_theme_green));
                break;
            case R.id.rb_theme_orange:
            case R.id.iv_theme_orange:
                blueRadio.setActivated(false);
                redBlackRadio.setActivated(false);
                redRadio.setActivated(false);
                orangeRadio.setActivated(true);
                greenRadio.setActivated(false);
                themeType = 19;
                themePreview.setImageResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.show_theme_orange));
                break;
            case R.id.rb_theme_red_black:
            case R.id.iv_theme_red_black:
                blueRadio.setActivated(false);
                redBlackRadio.setActivated(true);
                redRadio.setActivated(false);
                orangeRadio.setActivated(false);
                greenRadio.setActivated(false);
                themeType = 18;
                themePreview.setImageResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.show_theme_red_black));
                break;
            case R.id.rb_theme_red:
            case R.id.iv_theme_red:
                blueRadio.setActivated(false);
                redBlackRadio.setActivated(false);
                redRadio.setActivated(true);
                orangeRadio.setActivated(false);
                greenRadio.setActivated(false);
                themeType = 12;
                themePreview.setImageResource(ThemeUtils.getAttrResourceId(getActivity(), R.attr.show_theme_red));
                break;

            // A click on any other view leaves themeType unchanged, so the check below finds no
            // difference from the previous selection.
            default:
                break;
        }
        // 主题改变后提示重启应用
        if (themeType != PreferenceHelper.getInstance(getActivity()).getInt("theme_type", 4)) {
            MactoThemeDialogCallback mactoThemeDialogCallback = new MactoThemeDialogCallback(this);
            mactoThemeDialogCallback.showDialogWithResId(getActivity(), R.string.dialog_title_default, R.string.settings_restart_app, false);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_themes_matco, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(25);
    }
}
