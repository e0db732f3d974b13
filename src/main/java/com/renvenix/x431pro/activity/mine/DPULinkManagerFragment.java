/*
 * Chooses how the tablet links to the connector stored under "serialNo". The radio group starts on
 * the link type DeviceSettings holds for that number. Each change writes the new type back for the
 * same number and closes DeviceManager's current connection, so the next connection uses the new
 * link. onResume reports 4 to MineSingleton for the link manager row.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.physics.DeviceManager;
import com.renvenix.physics.DeviceSettings;
import com.renvenix.physics.LinkType;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;

/**
 * How the tablet reaches the connector (Bluetooth, serial port or Wi-Fi), stored per serial number in DeviceSettings;
 * a change drops the current connection so the next one uses the new way.
 */
public class DPULinkManagerFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup linkGroup;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dpulink_manager_fragment, container, false);
        linkGroup = (RadioGroup) view.findViewById(R.id.radiogroup_link_mode);
        int mode = DeviceSettings.getInstance().getLinkType(PreferenceHelper.getInstance(getActivity()).getString("serialNo"));
        // Any stored type other than serial port or Wi-Fi shows as Bluetooth, so Bluetooth is the
        // fallback selection.
        linkGroup.check(mode == LinkType.SERIAL_PORT ? R.id.radio_link_serial
                : mode == LinkType.WIFI ? R.id.radio_link_wifi : R.id.radio_link_bluetooth);
        // The listener is attached after check, so the initial selection neither writes the
        // setting back nor closes the connection.
        linkGroup.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_dpu_link_manager);
    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(4);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the serial and Wi-Fi buttons maps to Bluetooth, matching the
        // fallback used when the view is built.
        int mode = checkedId == R.id.radio_link_serial ? LinkType.SERIAL_PORT
                : checkedId == R.id.radio_link_wifi ? LinkType.WIFI : LinkType.BLUETOOTH;
        DeviceSettings.getInstance().setLinkType(PreferenceHelper.getInstance(mContext).getString("serialNo"), mode);
        DeviceManager.getInstance().closeConnection();
    }
}
