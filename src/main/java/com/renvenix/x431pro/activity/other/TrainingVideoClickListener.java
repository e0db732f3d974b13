/*
 * Runs OtherFragment.openTrainingVideo with the fragment it was built with on each click.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

/**
 * Training video tile: opens the training videos.
 */
final class TrainingVideoClickListener implements View.OnClickListener {
    final OtherFragment fragment;

    TrainingVideoClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        OtherFragment.openTrainingVideo(fragment);
    }
}
