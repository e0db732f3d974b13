/*
 * Touch listener that logs an info line on each touch and returns true, so the event is consumed
 * and the view's own touch handling does not run.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.MotionEvent;
import android.view.View;

import com.renvenix.common.log.Logger;

/**
 * 触摸日志
 */
final class TouchLogListener implements View.OnTouchListener {
    private final CarIconFragmentForAll fragment;

    TouchLogListener(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.info("jdoe", "ontouch enter.");
        return true;
    }
}
