/*
 * Background thread that flags the owner activity as connecting for a three-second pause, then
 * asks the given Bluetooth connection to connect to the stored serial number.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.physics.bluetooth.BluetoothConnection;

/**
 * 蓝牙连接线程
 */
final class BluetoothConnectThread extends Thread {
    private final DiagnoseOwner owner;
    private final BluetoothConnection connectionListener;

    BluetoothConnectThread(DiagnoseOwner owner, BluetoothConnection connectionListener) {
        this.owner = owner;
        this.connectionListener = connectionListener;
    }

    @Override
    public void run() {
        // The flag covers the whole 3000 ms pause and is cleared afterwards, even if the sleep is
        // interrupted.
        owner.activity.bluetoothConnecting = true;
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        owner.activity.bluetoothConnecting = false;

        String serialNo = PreferenceHelper.getInstance(owner.activity)
                .getString("serialNo");
        String btMac = "";
        // The stored Bluetooth address is passed only when the stored Bluetooth name equals the
        // serial number; otherwise an empty address is sent.
        if (serialNo.equals(PreferenceHelper.getInstance(owner.activity)
                .getString("bluetooth_name"))) {
            btMac = PreferenceHelper.getInstance(owner.activity).getString("bluetooth_address");
        }
        connectionListener.connectDevice(serialNo, btMac);
    }
}
