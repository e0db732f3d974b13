package com.renvenix.x431pro.activity.diagnose;

/**
 * Gives the connect helpers (ConnectRunnable, BluetoothConnectThread) their diagnose screen.
 */
final class DiagnoseOwner {
    final DiagnoseActivity activity;

    DiagnoseOwner(DiagnoseActivity activity) {
        this.activity = activity;
    }
}
