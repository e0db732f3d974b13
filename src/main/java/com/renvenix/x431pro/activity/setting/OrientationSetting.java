/*
 * Holds the orientation choice: savedOrientation is the stored value, orientation the one
 * currently checked. Both start from the "Orientation" preference, and each change posts message 0
 * to OrientationHandler. Save opens the restart confirmation through OrientationRestartTask, which
 * gets this fragment.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Screen orientation setting: "Orientation" 0 landscape, 1 portrait, 2 follows the sensor. Saving
 * asks to restart the app, which then opens in the new orientation.
 */
public class OrientationSetting extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    int orientation;
    int savedOrientation;
    Button saveButton;
    private Handler handler;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orientation_setting, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.setting_orientation_txt);
        handler = new OrientationHandler(this);
        // Without a stored value the default is 2, which follows the sensor.
        savedOrientation = PreferenceHelper.getInstance(mContext).getInt("Orientation", 2);
        orientation = savedOrientation;
        saveButton = (Button) mContentView.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        RadioGroup group = (RadioGroup) mContentView.findViewById(R.id.radiogroup_orientation);
        // Any stored value other than 0 or 1 checks the auto button.
        group.check(orientation == 0 ? R.id.radio_landscape : orientation == 1 ? R.id.radio_portrait : R.id.radio_auto);
        group.setOnCheckedChangeListener(this);
        // This first message lets the handler act on the starting choice before any change.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button back to its value; any id that is not landscape or portrait
        // counts as 2.
        orientation = checkedId == R.id.radio_landscape ? 0 : checkedId == R.id.radio_portrait ? 1 : 2;
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View v) {
        // The task gets this fragment, so it can read the chosen orientation once the restart is
        // confirmed.
        new OrientationRestartTask(this).showDialogWithResId(getActivity(), R.string.dialog_title_default,
                R.string.settings_restart_app, true);
    }
}
