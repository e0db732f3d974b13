/*
 * Agree-button handler for the warning dialog shown by HomeActionHelper. It opens IMActivity
 * inside the host activity.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.im.IMActivity;

final class HomeWarningAgreeListener implements View.OnClickListener {
    final HomeActionHelper helper;

    HomeWarningAgreeListener(HomeActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        this.helper.activity.openInMainActivity(IMActivity.class);
    }
}
