/*
 * Backs the playback report list and renders each ReportRecord's name, time and check box. Check
 * flags live on the records themselves, so PlayBackItemClickListener flips the same state that
 * getCheckedCount and getCheckState read. The Handler passed in is where those toggles are
 * reported, and setReports swaps the list and redraws.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.common.model.ReportRecord;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 功能：回放列表的Adapter
 */
final class PlayBackListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-visible so PlayBackItemClickListener can toggle records in place; getCount treats
	 * null as empty.
	 */
	List<ReportRecord> reports;

	Handler handler;
	/**
	 * Holder of the row being bound, overwritten on every getView call.
	 */
	private PlayBackViewHolder viewHolder;
	private Context context;
	private String reportName;
	final PlayBackFragment fragment;

	public PlayBackListAdapter(PlayBackFragment fragment, Context context, List reports, Handler handler) {
        this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
        this.reports = reports;
        this.handler = handler;
	}

	/**
	 * Returns false for a null or empty list instead of indexing it.
	 */
	private boolean isItemChecked(int position) {
        return reports != null && reports.size() > 0 ? reports.get(position).isCheck() : false;
	}

	public final int getCheckedCount() {
	    int num = 0;
        for(int i = 0; i < reports.size(); ++i) {
           if( reports.get(i).isCheck()) {
               ++num;
               }
        }
	    return num;
	}


	/**
	 * 设置报告列表
	 */
	public final void setReports(List<ReportRecord> reports) {
		this.reports = reports;
		notifyDataSetChanged();
	}


	/**
	 * 获取当前报告选择状态，每项为"1"（选中）或"0"
	 */
	public final String getCheckState() {
		// One character per report in list order: checks on the first and third of four reports
		// give 1010.
		StringBuilder checkState = new StringBuilder();
		for (int i = 0; i < reports.size(); i++) {
			checkState.append(isItemChecked(i) ?  "1" : "0");
		}
		return checkState.toString();
	}

	@Override
	public final int getCount() {
		return reports!= null ? reports.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return reports.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// New rows inflate the layout and cache their three views in a PlayBackViewHolder tag;
		// recycled rows take the cached holder back.
		if (convertView == null){
			viewHolder = new PlayBackViewHolder(this);
			convertView = inflater.inflate(R.layout.mine_playback_list_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_report_name);
			viewHolder.checkView = (ImageView) convertView.findViewById(R.id.cb_list_select);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_report_time);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (PlayBackViewHolder) convertView.getTag();
		}

        if(reports != null ){
            reportName = reports.get(position).getReportName();
            // Only .x431 and .pdf are cut at the last dot: report.pdf shows as report, while
            // report.txt keeps its suffix.
            if(reportName.endsWith(".x431") || reportName.endsWith(".pdf")){
				reportName = reportName.substring(0, reports.get(position).getReportName().lastIndexOf("."));
			}

			viewHolder.nameView.setText(reportName);
			Locale locale = null;
			if (ThemeUtils.useEnglishLocale(context)) {
				locale = Locale.ENGLISH;
			} else {
				locale = Locale.getDefault();
			}
			// The pattern is fixed; the locale is English when ThemeUtils asks for it, otherwise
			// the device default.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
			viewHolder.timeView.setText(sf.format(reports.get(position).getReportTime()));
		}
		viewHolder.checkView.setVisibility(View.VISIBLE);
        if (isItemChecked(position)) {
        	viewHolder.checkView.setBackgroundResource(ThemeUtils.resolveAttrResource(fragment
					.getActivity(), R.attr.matco_check_box_checked));
        } else {
        	viewHolder.checkView.setBackgroundResource(R.drawable.matco_check_box_normal);
        }
        viewHolder.checkView.setEnabled(false);
		viewHolder.checkView.setEnabled(true);
		// A fresh listener is bound on every bind, so a recycled check box toggles the row it now
		// shows.
		viewHolder.checkView.setOnClickListener(new PlayBackItemClickListener(this, position));

        // Activated state mirrors the check flag, so selection styling follows the record.
        if (isItemChecked(position)) {
            convertView.setActivated(true);
        } else {
            convertView.setActivated(false);
        }

		convertView.setId(position);
		return convertView;
	}
}
