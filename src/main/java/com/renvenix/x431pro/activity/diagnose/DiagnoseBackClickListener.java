/*
 * Clicking the bound view calls cancel on the RemoteDiagManager singleton first, then asks the
 * activity to exit remote diagnosis with argument 1.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.remote.RemoteDiagManager;

final class DiagnoseBackClickListener implements View.OnClickListener {
    final DiagnoseActivity activity;

    DiagnoseBackClickListener(DiagnoseActivity diagnoseActivity) {
        this.activity = diagnoseActivity;
    }

    @Override
    public final void onClick(View view) {
        RemoteDiagManager.getInstance().cancel();
        this.activity.exitRemoteDiagnose(1);
    }
}
