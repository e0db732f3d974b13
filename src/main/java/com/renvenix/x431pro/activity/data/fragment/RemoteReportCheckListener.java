/*
 * Flips the check flag of the CloudReport bound to a row's check area and redraws the adapter so
 * the check image follows. A null report makes the tap do nothing.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;

import com.renvenix.x431pro.module.cloud.model.CloudReport;

final class RemoteReportCheckListener implements View.OnClickListener {
    final CloudReport report;
    final RemoteReportAdapter adapter;

    RemoteReportCheckListener(RemoteReportAdapter adapter, CloudReport report) {
        this.adapter = adapter;
        this.report = report;
    }

    @Override
    public final void onClick(View v) {
        if (report != null) {
            if (report.isCheck()) {
                report.setCheck(false);
            } else {
                report.setCheck(true);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
