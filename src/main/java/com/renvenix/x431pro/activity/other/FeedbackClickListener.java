package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Feedback tile: opens the feedback screen, after the login check and tip.
 */
final class FeedbackClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    FeedbackClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        OtherFragment.openFeedback(fragment);
    }
}
