/*
 * Positive-button listener for the update dialog shown while diagnosing. A click broadcasts the
 * com.renvenix.diagnose.exit action and then finishes the activity, which it reaches through the
 * runnable's SoftDownloadListener.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Intent;
import android.view.View;

/**
 * 退出诊断监听
 */
final class ExitDiagnoseClickListener implements View.OnClickListener {
    private final ShowUpdateResultRunnable parent;

    ExitDiagnoseClickListener(ShowUpdateResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.renvenix.diagnose.exit");
        parent.parent.activity.activityContext.sendBroadcast(intent);
        parent.parent.activity.finish();
    }
}
