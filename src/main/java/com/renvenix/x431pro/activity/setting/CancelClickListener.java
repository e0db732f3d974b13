/*
 * Negative-button listener for the update-success dialog that ShowUpdateResultRunnable shows while
 * diagnosing; it keeps that runnable, and its onClick body is empty.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**
 * 取消按钮点击事件监听
 */
final class CancelClickListener implements View.OnClickListener {
    private final ShowUpdateResultRunnable parent;

    CancelClickListener(ShowUpdateResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View arg0) {

    }
}
