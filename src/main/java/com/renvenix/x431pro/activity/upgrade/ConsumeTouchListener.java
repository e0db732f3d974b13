/*
 * Reports every touch event as consumed by returning true, so the view it is set on passes none
 * further.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final UpgradeFragmentForPro fragment;

    ConsumeTouchListener(UpgradeFragmentForPro f) {
        fragment = f;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
