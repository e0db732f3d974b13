/*
 * Click listener built with a SendDiagnosticLogActivity1 whose onClick body is empty, so a click
 * on any view it is set on triggers no action.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**
 * 空点击事件处理
 */
final class EmptyClickListener implements View.OnClickListener {
    private final SendDiagnosticLogActivity1 activity;

    EmptyClickListener(SendDiagnosticLogActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
