/*
 * Dialog-themed activity that registers itself in ActivityStack and then sets the screen
 * orientation from preferences, using the same rules as OrientationActivity.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.renvenix.framework.utils.ActivityStack;
import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.data.ThemeHelper;

public class OrientationLauncherActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dialog theme must be set before super.onCreate to take effect.
        ThemeHelper.applyDialogTheme(this);
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance();
        // Added to the shared stack, so stack-wide lookups such as finishSameActivities can find
        // it.
        ActivityStack.addActivity(this);

        // 判断屏幕是否跟随系统转向
        if (PreferenceHelper.getInstance(this).get("is_screen_switch", false)) {
            // 获取保存的屏幕方向，是竖屏还是横屏
            int is_orientation = PreferenceHelper.getInstance(this).get("Orientation", 2);
            // When following the system: 0 gives landscape, 1 portrait, and anything else,
            // including the default 2, the sensor.
            if (is_orientation == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (is_orientation == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } else {
            // 获取默认设置横竖屏方向
            String defScreenOrientation = PreferenceHelper.getInstance(this).get("default_screen_orientation", "landscape");
            // Case-insensitive match; any value other than portrait, including a missing one,
            // falls back to landscape.
            if (defScreenOrientation.equalsIgnoreCase("portrait")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
}
