package com.renvenix.x431pro.activity.diagnose.callback;

/**
 * Told when the diagnosis may go on (the serial number is set, the interface is connected).
 */
public interface DiagnoseReadyCallback {
    void onReady();
}
