/*
 * Plain activity base that applies the app theme and then fixes the screen orientation from stored
 * preferences.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.data.ThemeHelper;

public class OrientationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, because a theme set after the window is
        // created does not take effect.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        // 判断屏幕是否跟随系统转向
        if (PreferenceHelper.getInstance(this).get("is_screen_switch", false)) {
            // 获取保存的屏幕方向，是竖屏还是横屏
            int is_orientation = PreferenceHelper.getInstance(this).get("Orientation", 2);
            // Orientation 0 locks landscape, 1 locks portrait, and any other value, including the
            // default 2, follows the sensor.
            if (is_orientation == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (is_orientation == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        } else {
            // 获取默认设置横竖屏方向
            String defScreenOrientation =
                    PreferenceHelper.getInstance(this).get("default_screen_orientation", "landscape");
            // Only the text portrait, in any letter case, gives portrait; the default landscape or
            // any other text gives landscape.
            if (defScreenOrientation.equalsIgnoreCase("portrait")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Empty body without a super call, so no instance state, including view state, is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

}
