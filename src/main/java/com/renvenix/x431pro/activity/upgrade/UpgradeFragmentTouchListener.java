/*
 * Returning true marks each touch as handled, so the attached view's own touch handling and clicks
 * never run.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event.
 */
final class UpgradeFragmentTouchListener implements View.OnTouchListener {
    final UpgradeFragment fragment;

    UpgradeFragmentTouchListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
