/*
 * Toggles the check flag of the report at the position bound by HealthReportAdapter.getView,
 * redraws the list and sends what 0 to the adapter's handler. arg1 is 1 only when every report is
 * now checked: with 3 reports, 3 checked sends 1 and 2 checked sends 0.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.os.Message;
import android.view.View;

final class ReportItemClickListener implements View.OnClickListener {
    final HealthReportAdapter adapter;
    final int position;

    ReportItemClickListener(HealthReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        HealthReportAdapter healthReportAdapter = this.adapter;
        int i = this.position;
        boolean checked = !healthReportAdapter.reports.get(i).isCheck();
        healthReportAdapter.reports.get(i).setCheck(checked);
        healthReportAdapter.notifyDataSetChanged();
        Message msg = new Message();
        msg.what = 0;
        if (this.adapter.reports.size() == this.adapter.getCheckedCount()) {
            msg.arg1 = 1;
        } else {
            msg.arg1 = 0;
        }
        this.adapter.mHandler.sendMessage(msg);
    }
}
