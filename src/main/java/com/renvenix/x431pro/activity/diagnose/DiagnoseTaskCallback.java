/*
 * Confirm-dialog callback that carries one serial number and Bluetooth address. Confirming clears
 * the current connection and then connects with them, while cancelling calls connectAnyway with
 * the same values.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

/**
 * 连接确认对话框回调
 */
final class DiagnoseTaskCallback extends ConfirmDialogHelper {
    private final DiagnoseActivity activity;
    private final String serialNo;
    private final String bluetoothAddress;

    DiagnoseTaskCallback(DiagnoseActivity activity, String serialNo,
                         String bluetoothAddress) {
        this.activity = activity;
        this.serialNo = serialNo;
        this.bluetoothAddress = bluetoothAddress;
    }

    @Override
    public void onConfirm() {
        activity.clearConnection();
        activity.doConnect(serialNo, bluetoothAddress);
    }

    @Override
    public void onCancel() {
        // The cancel path does not clear the existing connection before it calls connectAnyway.
        activity.connectAnyway(serialNo, bluetoothAddress);
    }
}
