/*
 * Opens a tapped remote report's URL in WebRemoteDiagReportActivity, passed under the urlkey
 * extra. Rows are offset by one against the adapter's reports, so tapping position 1 opens
 * reports.get(0) and position 4 opens reports.get(3).
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportActivity;

final class RemoteReportListItemClickListener implements AdapterView.OnItemClickListener {
    final RemoteReportFragment fragment;

    RemoteReportListItemClickListener(RemoteReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent webIntent = new Intent(fragment.getActivity(), WebRemoteDiagReportActivity.class);
        webIntent.putExtra("urlkey", fragment.reportAdapter.reports.get(position - 1).getReport_url());
        fragment.startActivity(webIntent);
    }
}
