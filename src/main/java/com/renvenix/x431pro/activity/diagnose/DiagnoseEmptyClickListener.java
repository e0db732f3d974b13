/*
 * Click listener whose onClick does nothing; the activity reference it holds is never read.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

/**
 * 空的点击监听
 */
final class DiagnoseEmptyClickListener implements View.OnClickListener {
    private final DiagnoseActivity activity;

    DiagnoseEmptyClickListener(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 空操作
    }
}
