/*
 * Starts a firmware repair of the connector stored under "serialNo". The button sets
 * DeviceManager's firmwareFixSubMode to 4, calls connect with true and that number, and opens
 * BluetoothActivity with the "isFix" extra set to true. onResume reports 6 to MineSingleton for
 * the firmware fix row.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.physics.DeviceManager;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.bluetooth.BluetoothActivity;

/**
 * Repairs the connector's firmware: connects to the connector in fix mode (sub-mode 4), which
 * the connect screen then carries out.
 */
public class FirmwareFixFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_firmware_fix, container, false);
        view.findViewById(R.id.btn_start_firmware_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFix();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_firmware_fix);
    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(6);
    }

    private void startFix() {
        String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
        // The sub-mode is set before connect is called, so it is already in place when the
        // connection starts.
        DeviceManager.getInstance().firmwareFixSubMode = 4;
        DeviceManager.getInstance().connect(true, mContext, serialNo);
        Intent intent = new Intent(mContext, BluetoothActivity.class);
        intent.putExtra("isFix", true);
        startActivity(intent);
    }
}
