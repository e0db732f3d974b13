/*
 * Positive-button listener for the update-success dialog that ShowUpdateResultRunnable shows when
 * not diagnosing; it keeps that runnable, and its onClick body is empty.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**
 * 确认按钮点击事件监听
 */
final class ConfirmClickListener implements View.OnClickListener {
    private final ShowUpdateResultRunnable parent;

    ConfirmClickListener(ShowUpdateResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View arg0) {

    }
}
