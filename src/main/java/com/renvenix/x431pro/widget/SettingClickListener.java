/*
 * Opens SettingActivity as a child screen of the hosting MainActivity, so the activity's parent
 * must be a MainActivity.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.utils.ThemeUtils;

final class SettingClickListener implements View.OnClickListener {
    final Activity activity;
    SettingClickListener(Activity activity) {
        this.activity = activity;
    }
    public final void onClick(View view) {
        Intent intent = new Intent();
        // When ThemeUtils.isOtherEntry is true, the intent carries the OtherActivity class under
        // fromActivity. Otherwise it is sent with no extras.
        if(ThemeUtils.isOtherEntry(activity))
            intent.putExtra("fromActivity", OtherActivity.class);
        ((MainActivity)activity.getParent()).startChildActivity(SettingActivity.class, intent);
    }
}
