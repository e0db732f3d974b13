/*
 * Feeds a list of diagnostic reports into a list view, one row per report showing a display name
 * and its time string. Each row's name is built from the report's PDF file path. For .x431 or .pdf
 * files the directory and extension are stripped and a prefix chosen by the report's status is
 * added; any other name is shown unchanged.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.info.DiagReport;

import java.util.List;

public final class ReportListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<DiagReport> reports;
    /**
     * Shared slot for whichever row getView is binding; it carries no per-row state between calls,
     * since each row keeps its own holder in its tag.
     */
    ReportViewHolder holder = null;

    public ReportListAdapter(Context context, List<DiagReport> reports) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row only when the list offers no recycled view, tagging it with its
        // holder so later calls reuse the views already found.
        if (convertView == null) {
            holder = new ReportViewHolder();
            convertView = inflater.inflate(R.layout.item_list_system_code_compare_select, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_pre_report_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_pre_report_time);
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }

        if (reports != null) {
            String reportName = "";
            String name = reports.get(position).getPdfFileName();
            // Status 0 and any status other than 1 or 2 keep this pre-repair prefix.
            String prefix = context.getResources().getString(R.string.compare_report_pre_prefix);
            switch (reports.get(position).getStatus()) {
                case 0:
                    prefix = context.getResources().getString(R.string.compare_report_pre_prefix);
                    break;
                case 1:
                    prefix = context.getResources().getString(R.string.compare_report_post_prefix);
                    break;
                case 2:
                    prefix = context.getResources().getString(R.string.compare_report_diagnostic_prefix);
                    break;
            }
            String time = reports.get(position).getStrTime();
            if (name.endsWith(".x431") || name.endsWith(".pdf")) {
                // For example "/sdcard/a/report1.pdf" becomes "report1" before the prefix is
                // added; a name with no slash starts at index 0, because lastIndexOf returns -1.
                reportName = name.substring(name.lastIndexOf("/") + 1, name.lastIndexOf("."));
                reportName = prefix + reportName;
            } else {
                reportName = name;
            }
            holder.nameView.setText(reportName);
            holder.timeView.setText(time);
        }
        return convertView;
    }

}
