/*
 * Confirm-dialog callbacks for changing the screen orientation. On confirm, the chosen orientation
 * is stored under the Orientation preference, all activities are finished, the app exits, and it
 * is relaunched so it starts with that value. Cancel does nothing.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Context;
import android.content.Intent;

import com.renvenix.framework.utils.ActivityStack;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

/**
 * 重启APP任务
 */
final class OrientationRestartTask extends ConfirmDialogHelper {
    final OrientationSetting setting;

    OrientationRestartTask(OrientationSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onConfirm() {
        // The context is taken before the activity stack is cleared because it is still needed
        // afterwards to build and start the launch intent.
        Context mContext = setting.getActivity();
        int tag = setting.orientation;
        PreferenceHelper.getInstance(mContext).putInt("Orientation", tag);
        ActivityStack.finishAll();
        ActivityStack.exitApp();
        try {
            // Waits 1.5 seconds on the calling thread between the exit and the relaunch; if
            // interrupted, it prints the exception and relaunches anyway.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent i = mContext.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage(mContext.getApplicationContext().getPackageName());
        // CLEAR_TOP is added to the package's launch intent before it is started from the saved
        // context.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(i);
    }

    @Override
    public void onCancel() {
    }
}
