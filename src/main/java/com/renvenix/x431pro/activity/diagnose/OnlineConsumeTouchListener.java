/*
 * Touch listener that returns true for every event, so touches on its view are consumed and not
 * passed on. The fragment it holds is never read.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.MotionEvent;
import android.view.View;

/**
 * 在线更新页面拦截触摸事件
 */
final class OnlineConsumeTouchListener implements View.OnTouchListener {
    private final CarIconFragmentForOnline onlineFragment;

    OnlineConsumeTouchListener(CarIconFragmentForOnline onlineFragment) {
        this.onlineFragment = onlineFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
