/*
 * Click handler that writes a debug log line, then opens the Wi-Fi link mode settings activity
 * from the diagnose activity's context.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.view.View;

import com.renvenix.physics.utils.DebugLog;
import com.renvenix.x431pro.activity.setting.wifi.DPUWiFiLinkModeSettingsActivity;

/**
 * 打开WiFi设置页面
 */
final class OpenWifiSettingsClickListener implements View.OnClickListener {
    private final DiagnoseActivity activity;

    OpenWifiSettingsClickListener(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugLog.log("DiagnoseActivity", "launch DPUWiFiLinkModeSettingsActivity");
        Intent intent = new Intent(activity.activityContext,
                DPUWiFiLinkModeSettingsActivity.class);
        // CLEAR_TOP brings back an instance of that settings activity already in the task and
        // closes the activities above it, so no second copy is stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.activityContext.startActivity(intent);
    }
}
