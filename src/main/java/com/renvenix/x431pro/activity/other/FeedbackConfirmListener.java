/*
 * Positive action of the feedback tip; it asks the hosting OtherActivity to open FeedbackActivity
 * in the main activity.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.setting.FeedbackActivity;

/**
 * Confirm action of the feedback tip: opens the feedback screen.
 */
final class FeedbackConfirmListener implements View.OnClickListener {
    final OtherFragment fragment;

    FeedbackConfirmListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((OtherActivity) fragment.getActivity()).openInMainActivity(FeedbackActivity.class);
    }
}
