/*
 * Click listener for the diagnose activity that does nothing on click; the activity reference it
 * stores is never used.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

/**
 * 诊断按钮空操作点击
 */
final class NoOpDiagnoseClickListener implements View.OnClickListener {
    private final DiagnoseActivity activity;

    NoOpDiagnoseClickListener(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 空操作
    }
}
