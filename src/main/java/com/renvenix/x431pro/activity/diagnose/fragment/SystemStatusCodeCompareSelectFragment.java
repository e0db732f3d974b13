/*
 * Lists the saved reports whose file ends in .x431 and reads back as a system list, so that the
 * current scan passed in as SystemStatus can be compared with one of them. Each report file is
 * read through SystemStatusCodeFragment.readReport while the view is built. The click listener is
 * given this fragment, so it can reach both reportList and systemStatusList.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.diagnose.adapter.ReportListAdapter;
import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.diagnose.DiagReportHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved system-scan reports to compare the current scan (arg SystemStatus) with; tapping
 * one opens the comparison.
 */
public class SystemStatusCodeCompareSelectFragment extends BaseDiagnoseFragment {
    /**
     * Holds only reports whose file read back as a non-null list. It is cleared before each
     * rebuild, so a recreated view does not list a report twice.
     */
    List<DiagReport> reportList = new ArrayList<DiagReport>();
    ArrayList<BasicSystemStatusBean> systemStatusList;
    ArrayList<BasicSystemStatusBean> chosenSystemStatusList;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnose_list, container, false);
        Bundle args = getBundle();
        if (args != null) {
            systemStatusList = (ArrayList<BasicSystemStatusBean>) args.getSerializable("SystemStatus");
        }
        reportList.clear();
        for (DiagReport report : DiagReportHelper.queryReports(mContext, -1, -1, "", "", "", "")) {
            // Only files in the scan page's serialized format are read. A file that fails to read
            // gives null and is left out.
            if (report.getPdfFileName().endsWith(".x431")) {
                report.setSystemStateBeanList(SystemStatusCodeFragment.readReport(report.getPdfFileName()));
                if (report.getSystemStateBeanList() != null) {
                    reportList.add(report);
                }
            }
        }
        ListView listView = (ListView) view.findViewById(R.id.lv_diagnose_list);
        listView.setAdapter(new ReportListAdapter(mContext, reportList));
        listView.setOnItemClickListener(new SystemStatusCompareItemClickListener(this));
        TextView emptyView = (TextView) view.findViewById(R.id.tv_diagnose_empty);
        emptyView.setText(R.string.system_code_compare_no_report);
        // When no report is readable, the list shows the no-report text instead.
        listView.setEmptyView(emptyView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.system_code_compare_select_title);
    }
}
