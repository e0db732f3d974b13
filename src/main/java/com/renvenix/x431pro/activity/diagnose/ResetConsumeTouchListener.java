/*
 * Touch listener that consumes every touch event by returning true, so its view passes none on.
 * The reset fragment it holds is never read.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.MotionEvent;
import android.view.View;

/**
 * 复位页面拦截触摸事件
 */
final class ResetConsumeTouchListener implements View.OnTouchListener {
    private final CarIconFragmentForReset resetFragment;

    ResetConsumeTouchListener(CarIconFragmentForReset resetFragment) {
        this.resetFragment = resetFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
