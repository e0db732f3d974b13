package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Binds one checkbox to the "show_identifix_tips" preference, stored as the string "1" for checked
 * and "0" for unchecked, with "1" as the default.
 */
public class IdentifixSettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private CheckBox identifixSwitch;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_identifix_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.settings_identifix_prompt);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        identifixSwitch = (CheckBox) getActivity().findViewById(R.id.btn_identifix_switch);
        // The listener is attached before the stored state is applied. Restoring an unchecked box
        // therefore fires onCheckedChanged, which writes "0" back, an unchanged value.
        identifixSwitch.setOnCheckedChangeListener(this);
        String val = PreferenceHelper.getInstance(mContext).getString("show_identifix_tips", "1");
        if (val.equals("1")) {
            identifixSwitch.setChecked(true);
        } else {
            identifixSwitch.setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.btn_identifix_switch:
                if (isChecked) {
                    PreferenceHelper.getInstance(mContext).putString("show_identifix_tips", "1");
                } else {
                    PreferenceHelper.getInstance(mContext).putString("show_identifix_tips", "0");
                }
                break;

            default:
                break;
        }
    }
}
