package com.renvenix.x431pro.utils.diagnose;

import android.app.Activity;

import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseReadyCallback;

/**
 * 重试动作
 * 重试时重新启动诊断
 */
final class ReconnectAction implements DiagnoseReadyCallback {
    final DiagnoseManager owner;
    final Activity activity;
    final int option;
    final int index;

    ReconnectAction(DiagnoseManager owner, Activity activity, int option, int index) {
        this.owner = owner;
        this.activity = activity;
        this.option = option;
        this.index = index;
    }

    @Override
    public final void onReady() {
        // A retry relaunches through startDiagnose with the same option and index as the failed
        // attempt.
        this.owner.startDiagnose(this.activity, this.option, this.index);
    }
}
