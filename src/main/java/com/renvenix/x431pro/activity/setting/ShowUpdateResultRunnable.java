/*
 * UI-thread task posted after a successful install. It refreshes the car software info, swaps the
 * upgrade layout for the feedback layout, and builds a tips dialog whose buttons depend on whether
 * the activity is diagnosing.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * 显示更新结果的弹框任务
 */
final class ShowUpdateResultRunnable implements Runnable {
    final SoftDownloadListener parent;

    ShowUpdateResultRunnable(SoftDownloadListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // 安装成功，刷新界面
        parent.activity.showCarSoftInfo();
        parent.activity.feedbackLayout.setVisibility(View.VISIBLE);
        parent.activity.upgradeLayout.setVisibility(View.GONE);
        // While diagnosing, the dialog offers exit, which broadcasts the diagnose exit and
        // finishes the activity, and cancel. Otherwise it has a single confirm button.
        if (parent.activity.isDiagnosing) {
            ConfirmDialog confirmDialog = new ConfirmDialog(parent.activity, R.string.common_title_tips,
                    R.string.feedback_update_success_tip, false, (byte) 0);
            confirmDialog.setPositiveButton(R.string.btn_confirm, true, new ExitDiagnoseClickListener(this));
            confirmDialog.setNegativeButton(R.string.btn_canlce, true, new CancelClickListener(this));
            // This task runs after an asynchronous install callback, so the dialog is shown only
            // if the activity is not finishing by then.
            if (!parent.activity.isFinishing()) {
                confirmDialog.show();
            }
        } else {
            // 不正在诊断界面
            ConfirmDialog confirmDialog = new ConfirmDialog(parent.activity, R.string.common_title_tips,
                    R.string.txt_update_ok, true, (byte) 0);
            confirmDialog.setPositiveButton(R.string.btn_confirm, true, new ConfirmClickListener(this));
            if (!parent.activity.isFinishing()) {
                confirmDialog.show();
            }
        }
    }
}
