/*
 * Handler for the orientation setting screen. Message 0 enables or disables the save button by
 * comparing the chosen orientation with the saved one.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Handler;
import android.os.Message;

/**
 * 更新界面Handler
 */
final class OrientationHandler extends Handler {
    final OrientationSetting setting;

    OrientationHandler(OrientationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // Save stays disabled while both values match. For example, choosing a different value
            // enables it, and choosing the saved value again disables it. Other message codes go
            // to Handler's default handling.
            if (setting.orientation == setting.savedOrientation) {
                setting.saveButton.setEnabled(false);
            } else {
                setting.saveButton.setEnabled(true);
            }
            break;

        default:
            super.handleMessage(msg);
            break;
        }
    }
}
