/*
 * Shows one check box that turns the expired_remind preference on or off, with its label switching
 * between the on and off strings. The box is loaded from preferences when the activity is created.
 * Each change is written back at once, so there is no separate save step.
 */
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
 * 超时提醒页面
 * Time out reminder
 */
public class TimeOutRemindFragment extends BaseFragment implements
        CompoundButton.OnCheckedChangeListener {
    private CheckBox reminderCheckBox;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.setting_timeout_remind_txt);
        // Replaces the title bar's right menu with a single select_right_top_btn_home entry.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        reminderCheckBox = (CheckBox) getActivity().findViewById(
                R.id.btn_timeout_remind);
        // The listener is attached before setChecked runs below. If the stored value differs from
        // the box's current state, onCheckedChanged fires and writes the same value back.
        reminderCheckBox.setOnCheckedChangeListener(this);
        // Defaults to true, so reminders stay on until the user turns them off.
        boolean isEnable = PreferenceHelper.getInstance(mContext).getBoolean("expired_remind", true);
        if (isEnable) {
            reminderCheckBox.setChecked(true);
            reminderCheckBox.setText(mContext.getResources().getString(R.string.setting_reminder_on));
        } else {
            reminderCheckBox.setChecked(false);
            reminderCheckBox.setText(mContext.getResources().getString(R.string.setting_reminder_off));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Only the reminder box is handled; other views fall through to default.
        switch (view.getId()) {
            case R.id.btn_timeout_remind:
                if (isChecked) {
                    PreferenceHelper.getInstance(mContext).putBoolean("expired_remind", true);
                    reminderCheckBox.setText(mContext.getResources().getString(R.string.setting_reminder_on));
                } else {
                    PreferenceHelper.getInstance(mContext).putBoolean("expired_remind", false);
                    reminderCheckBox.setText(mContext.getResources().getString(R.string.setting_reminder_off));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_timeout_remind_fragment, container, false);
    }
}
