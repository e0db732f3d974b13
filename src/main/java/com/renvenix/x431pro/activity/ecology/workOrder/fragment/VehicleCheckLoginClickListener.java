/*
 * Click handler that sends the user from the host activity of an ErrorTipRunnable to
 * LoginActivity. It then finishes that host through ThemeUtils.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.utils.ThemeUtils;

final class VehicleCheckLoginClickListener implements View.OnClickListener {
    final ErrorTipRunnable fragment;

    VehicleCheckLoginClickListener(ErrorTipRunnable fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent loginIntent = new Intent(fragment.hostActivity, LoginActivity.class);
        // With CLEAR_TOP, if a LoginActivity already exists in the task, the activities above it
        // are closed instead of another one being stacked on top.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.hostActivity.startActivity(loginIntent);
        ThemeUtils.finishActivity(fragment.hostActivity);
    }
}
