/*
 * Clicking the bound view calls the activity's applyRequest with code 20014 and true; the clicked
 * view itself is ignored.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

final class DiagnoseClickListener implements View.OnClickListener {
    final DiagnoseActivity activity;

    DiagnoseClickListener(DiagnoseActivity diagnoseActivity) {
        this.activity = diagnoseActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.applyRequest(20014, true);
    }
}
