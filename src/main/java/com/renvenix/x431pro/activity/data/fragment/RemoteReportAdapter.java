/*
 * Backs the remote-diagnosis report list. Each row shows a CloudReport's vehicle series, system
 * and code counts and formatted date, plus a check area that flips the report's own flag through
 * RemoteReportCheckListener. The first row also carries a tip with the total report count. Because
 * check state lives on the records, getCheckedCount and RemoteReportActionListener read what the
 * check listener writes.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.cloud.model.CloudReport;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.List;

/**
 * 远程诊断列表的Adapter
 */
final class RemoteReportAdapter extends BaseAdapter {
    /**
     * Holder of the row being bound, overwritten on every getView call.
     */
    private RemoteReportViewHolder holder;
    List<CloudReport> reports;
    private int selectedIndex = 0;
    private LayoutInflater inflater;
    final RemoteReportFragment fragment;

    public RemoteReportAdapter(RemoteReportFragment fragment) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    /**
     * 返回选中的数量
     */
    public final int getCheckedCount() {
        // Requires reports to have been set through setReports first; counts the records whose
        // check flag is set.
        int checkedCount = 0;
        for (int i = 0; i < reports.size(); i++) {
            if(reports.get(i).isCheck()) {
                checkedCount++;
            }
        }
        return checkedCount;
    }

    public final void setReports(List<CloudReport> reports) {
        this.reports = reports;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return reports != null ? reports.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public final long getItemId(int postion) {
        return postion;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the holder from the view's tag; new rows inflate the layout and look
        // up all six views once.
        if (convertView == null) {
            holder = new RemoteReportViewHolder(this);
            convertView = inflater.inflate(R.layout.mine_remote_report_list_item_matco, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_remote_diagnose_time);
            holder.systemInfoView = (TextView) convertView.findViewById(R.id.tv_remote_history_sys_info);
            holder.brandView = (TextView) convertView.findViewById(R.id.tv_remote_history_brand);
            holder.checkView = (ImageView) convertView.findViewById(R.id.cb_list_select);
            holder.checkArea = (RelativeLayout) convertView.findViewById(R.id.cb_list_select_area);
            holder.tipView = (TextView) convertView.findViewById(R.id.tv_tips);
            convertView.setTag(holder);
        } else {
            holder = (RemoteReportViewHolder) convertView.getTag();
        }
        CloudReport temp = (CloudReport) this.getItem(position);

        // Only position 0 shows the tip, filled with the list size as text, so 12 reports pass
        // "12". Every other row hides it, which also clears a tip left on a recycled row.
        if(position == 0) {
            holder.tipView.setVisibility(View.VISIBLE);
            holder.tipView.setText(fragment.mContext.getString(R.string.report_tip_title, reports.size() + ""));
        }else  {
            holder.tipView.setVisibility(View.GONE);
        }
        if (temp != null) {
            holder.brandView.setText(temp.getVehicle_series());
            // Reads as the systems label, a space, the system count, a space, then the code label
            // followed directly by the DTC count.
            String systemInfo = fragment.mContext.getResources().getString(R.string.diagnose_sys_numbers) + " " + temp.getSysnumber() + " "
                    + fragment.mContext.getResources().getString(R.string.code_number) + temp.getDtcnumber();
            holder.systemInfoView.setText(systemInfo);
            // A rec_date that does not parse as an integer is caught and logged, and no time text
            // is set for that row.
            try {
                holder.timeView.setText(ThemeUtils.formatTime(Integer.valueOf(temp.getRec_date()), "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean isChecked = false;
        if (reports != null && reports.size() > 0) {
            isChecked = reports.get(position).isCheck();
        }
        // The checked image is resolved from a theme attribute; the unchecked one is a fixed
        // drawable.
        if (isChecked) {
            holder.checkView.setBackgroundResource(ThemeUtils.resolveAttrResource(fragment
					.getActivity(), R.attr.matco_check_box_checked));
        } else {
            holder.checkView.setBackgroundResource(R.drawable.matco_check_box_normal);
        }
        // The listener is bound to this row's report object rather than its position.
        holder.checkArea.setOnClickListener(new RemoteReportCheckListener(this, temp));
        return convertView;
    }
}
