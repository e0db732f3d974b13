/*
 * Confirm-button handler for the feedback tip dialog. It opens FeedbackActivity inside the host
 * through the helper's activity and ignores the clicked view.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.setting.FeedbackActivity;

final class HomeFeedbackConfirmListener implements View.OnClickListener {
    final HomeActionHelper helper;

    HomeFeedbackConfirmListener(HomeActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        this.helper.activity.openInMainActivity(FeedbackActivity.class);
    }
}
