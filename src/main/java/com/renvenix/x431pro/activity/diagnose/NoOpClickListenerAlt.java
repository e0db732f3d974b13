/*
 * Behaves like NoOpClickListener: it keeps an owner reference, and its onClick does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

/**
 * 空操作点击监听
 */
final class NoOpClickListenerAlt implements View.OnClickListener {
    private final DiagnoseOwner owner;

    NoOpClickListenerAlt(DiagnoseOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 空操作
    }
}
