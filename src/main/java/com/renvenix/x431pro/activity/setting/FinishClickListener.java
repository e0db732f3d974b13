/*
 * Click listener that closes the SendDiagnosticLogActivity1 it was built with by calling finish()
 * on it.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**
 * 完成点击事件监听 退出当前界面
 */
final class FinishClickListener implements View.OnClickListener {
    private final SendDiagnosticLogActivity1 activity;

    FinishClickListener(SendDiagnosticLogActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
