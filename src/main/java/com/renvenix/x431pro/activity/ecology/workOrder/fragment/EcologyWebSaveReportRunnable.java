/*
 * Runnable that confirms a saved diagnosis report. It shows a toast with the saved-success string
 * on the StoreSettingActivity, then calls that activity's exitOrBackToMain.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ecology.workOrder.StoreSettingActivity;

final class EcologyWebSaveReportRunnable implements Runnable {
    final EcologyWebFragment fragment;
    final StoreSettingActivity activity;

    EcologyWebSaveReportRunnable(EcologyWebFragment fragment, StoreSettingActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtils.show(this.activity, R.string.diagnose_report_saved_success);
        this.activity.exitOrBackToMain();
    }
}
