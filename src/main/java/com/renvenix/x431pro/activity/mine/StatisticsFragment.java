/*
 * Counts the diagnostic reports once, when the view is created, and shows the total, the number
 * with status 0 (before repair) and the number with status 1 (after repair). A report with any
 * other status counts only in the total. The counts are not refreshed on resume.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.diagnose.DiagReportHelper;

import java.util.List;

/**
 * The workshop's statistics: how many diagnostic reports it made, before and after repair.
 */
public class StatisticsFragment extends BaseFragment {

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        // The query runs on the thread that builds the view.
        List<DiagReport> reports = DiagReportHelper.queryReportsIncludingFiles(getActivity(), -1, "", "", "", "");
        int before = 0;
        int after = 0;
        for (DiagReport report : reports) {
            // For example, reports with statuses 0, 0, 1, 2, 1 give a total of 5, a before count
            // of 2 and an after count of 2.
            if (report.getStatus() == 0) {
                before++;
            } else if (report.getStatus() == 1) {
                after++;
            }
        }
        ((TextView) view.findViewById(R.id.tv_statistics_total)).setText(String.valueOf(reports.size()));
        ((TextView) view.findViewById(R.id.tv_statistics_before)).setText(String.valueOf(before));
        ((TextView) view.findViewById(R.id.tv_statistics_after)).setText(String.valueOf(after));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_statistics);
    }

    @Override
    public void onResume() {
        super.onResume();
        MineSingleton.getInstance().applyState(42);
    }
}
