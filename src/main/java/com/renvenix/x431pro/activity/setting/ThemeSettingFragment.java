/*
 * Lets the user pick one of three themes with radio buttons and apply it through a restart dialog.
 * The stored theme_type preference decides which button starts checked. Each theme button click
 * records its code in themeType. The Apply button hands this fragment to RestartDialogHelper,
 * which can read themeType. initialThemeType keeps the value read at start.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

public class ThemeSettingFragment extends BaseFragment implements View.OnClickListener {
    private RadioButton redRoseButton;
    private RadioButton blueVioletButton;
    private RadioButton greenButton;
    private Button applyButton;
    /**
     * Holds the theme code chosen on this screen: 4 for the red rose button, 2 for blue violet and
     * 3 for green. It is package-visible.
     */
    int themeType = 0;
    private int initialThemeType = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.settings_theme);
        redRoseButton = (RadioButton) getActivity().findViewById(R.id.btn_redrose);
        redRoseButton.setOnClickListener(this);
        blueVioletButton = (RadioButton) getActivity().findViewById(R.id.btn_bluevoilet);
        blueVioletButton.setOnClickListener(this);
        greenButton = (RadioButton) getActivity().findViewById(R.id.btn_green);
        greenButton.setOnClickListener(this);
        applyButton = (Button) getActivity().findViewById(R.id.btn_apply);
        applyButton.setOnClickListener(this);
        // Defaults to 0 when unset. Any value other than 4, 2 or 3 leaves all three buttons as the
        // layout defines them.
        themeType = PreferenceHelper.getInstance(getActivity()).getInt(
                "theme_type", 0);
        initialThemeType = themeType;
        if (themeType == 4) {
            redRoseButton.setChecked(true);
            blueVioletButton.setChecked(false);
            greenButton.setChecked(false);
        } else if (themeType == 2) {
            redRoseButton.setChecked(false);
            blueVioletButton.setChecked(true);
            greenButton.setChecked(false);
        } else if (themeType == 3) {
            redRoseButton.setChecked(false);
            blueVioletButton.setChecked(false);
            greenButton.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Each theme button sets all three check states explicitly, so exactly one stays checked.
        switch (view.getId()) {
            case R.id.btn_redrose:
                redRoseButton.setChecked(true);
                blueVioletButton.setChecked(false);
                greenButton.setChecked(false);
                themeType = 4;
                break;
            case R.id.btn_bluevoilet:
                redRoseButton.setChecked(false);
                blueVioletButton.setChecked(true);
                greenButton.setChecked(false);
                themeType = 2;
                break;
            case R.id.btn_green:
                redRoseButton.setChecked(false);
                blueVioletButton.setChecked(false);
                greenButton.setChecked(true);
                themeType = 3;
                break;
            case R.id.btn_apply:
                // Apply writes no preference here; it only opens the restart prompt with this
                // fragment, the title and message resources, and false as the last argument.
                new RestartDialogHelper(ThemeSettingFragment.this).showDialogWithResId(getActivity(), R.string.dialog_title_default, R.string.settings_restart_app, false);
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout holding the three theme buttons and the apply button, which
        // onActivityCreated later finds through the activity.
        return inflater.inflate(R.layout.setting_themes, container, false);
    }
}
