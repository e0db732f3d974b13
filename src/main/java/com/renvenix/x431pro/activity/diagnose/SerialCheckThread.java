/*
 * When started, reads the saved serial number on this worker thread and passes it with a Bluetooth
 * address to the callback, which also runs on this thread. The address is the saved
 * bluetooth_address only when serialNo equals the saved bluetooth_name; otherwise it is empty.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.physics.listener.DeviceInfoCallback;

final class SerialCheckThread extends Thread {
    final DeviceInfoCallback callback;
    final DeviceCheckListener host;

    SerialCheckThread(DeviceCheckListener listener, DeviceInfoCallback deviceInfoCallback) {
        super();
        this.host = listener;
        this.callback = deviceInfoCallback;
    }

    @Override
    public final void run() {
        String serialNo = PreferenceHelper.getInstance(this.host.activity).getString("serialNo");
        String address = "";
        if (serialNo.equals(PreferenceHelper.getInstance(this.host.activity).getString("bluetooth_name"))) {
            address = PreferenceHelper.getInstance(this.host.activity).getString("bluetooth_address");
        }
        this.callback.onDeviceInfo(serialNo, address);
    }
}
