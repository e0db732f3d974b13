/*
 * Opens the report file behind a tapped row of the health-report list. A tap is ignored when
 * ClickUtils.isFastClick, called with 700 and 41217, reports it as a repeat. Otherwise the file
 * path is taken from the adapter's report record and checked on disk before anything is opened.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.mine.ReadReportFragmentNew;

import java.io.File;
import com.renvenix.golo3.util.ClickUtils;

final class HealthReportListItemClickListener implements AdapterView.OnItemClickListener {
    final HealthReportFragment fragment;

    HealthReportListItemClickListener(HealthReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ClickUtils.isFastClick(700L, 41217)) {
            // Rows are offset by one against reports: tapping position 3 reads reports.get(2).
            String reportPath = fragment.reportAdapter.reports.get(position - 1).getPdfFileName();
            // A missing file shows a toast, an existing ".pdf" opens in PdfSearchActivity with
            // docType 3, and any other file opens ReadReportFragmentNew with its path.
            if (!new File(reportPath).exists()) {
                ToastUtils.show(fragment.getActivity(), R.string.report_file_unexists);
            } else if (reportPath.endsWith(".pdf")) {
                Intent pdfSearch = new Intent(fragment.mContext, PdfSearchActivity.class);
                pdfSearch.putExtra("file_path", reportPath);
                pdfSearch.putExtra("docType", 3);
                pdfSearch.putExtra("isShowBtn", true);
                fragment.startActivity(pdfSearch);
            } else {
                // A non-PDF report stays in the current host: the fragment is replaced through
                // replaceFragment instead of starting a new activity, and the path is passed under
                // report_name.
                Bundle reportBundle = new Bundle();
                reportBundle.putString("report_name", reportPath);
                fragment.replaceFragment(ReadReportFragmentNew.class.getName(), reportBundle);
            }
        }
    }
}
