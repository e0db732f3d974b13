/*
 * Thread that connects the current Bluetooth connection to the stored serial number, with no delay
 * and no connecting flag.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.physics.ConnectionManager;
import com.renvenix.physics.bluetooth.BluetoothConnection;
import com.renvenix.physics.connection.BaseConnection;

/**
 * 诊断页面蓝牙连接线程
 */
final class DiagnoseBluetoothConnectThread extends Thread {
    private final DiagnoseActivity activity;

    DiagnoseBluetoothConnectThread(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String serialNo = PreferenceHelper.getInstance(activity).getString("serialNo");
        String btMac = "";
        // The stored address is used only when the stored Bluetooth name matches the serial
        // number; otherwise the address stays empty.
        if (serialNo.equals(PreferenceHelper.getInstance(activity).getString("bluetooth_name"))) {
            btMac = PreferenceHelper.getInstance(activity).getString("bluetooth_address");
        }
        BaseConnection connection = ConnectionManager.getInstance().connection;
        BluetoothConnection listener = null;
        // If ConnectionManager's current connection is null or is not a BluetoothConnection, the
        // thread ends without connecting.
        if (connection instanceof BluetoothConnection) {
            listener = (BluetoothConnection) connection;
        }
        if (listener != null) {
            listener.connectDevice(serialNo, btMac);
        }
    }
}
