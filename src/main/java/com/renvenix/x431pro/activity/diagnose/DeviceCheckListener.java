package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.physics.listener.DeviceInfoCallback;

/**
 * Checks which interface to connect (SerialCheckThread) and connects it once it is known.
 */
final class DeviceCheckListener implements DeviceInfoCallback {
    final DiagnoseActivity activity;

    DeviceCheckListener(DiagnoseActivity activity) {
        this.activity = activity;
    }

    void check() {
        new SerialCheckThread(this, this).start();
    }

    @Override
    public void onDeviceInfo(final String serialNo, final String address) {
        // the check runs on its own thread; connecting shows dialogs and binds on the main one
        activity.runOnUiThread(() -> activity.doConnect(serialNo, address));
    }
}
