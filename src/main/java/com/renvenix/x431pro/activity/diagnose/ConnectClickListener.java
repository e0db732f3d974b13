/*
 * Click handler that first marks its serial number as selected in SettingsStore, then posts
 * message 20512 to the activity's handler.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.physics.SettingsStore;

/**
 * 连接按钮点击
 */
final class ConnectClickListener implements View.OnClickListener {
    private final DiagnoseActivity activity;
    private final String serialNo;

    ConnectClickListener(DiagnoseActivity activity, String serialNo) {
        this.activity = activity;
        this.serialNo = serialNo;
    }

    @Override
    public void onClick(View v) {
        SettingsStore.getInstance().setSerialSelected(serialNo, true);
        activity.handler.sendEmptyMessage(20512);
    }
}
