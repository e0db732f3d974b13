/*
 * Binds the DiagReport list to rows that each show a name and a check box image. A row's checked
 * state is the check flag on its report object, so this adapter, ReportItemClickListener and the
 * action listener all read and write the same objects instead of a separate selection set. Each
 * bind attaches a ReportItemClickListener for that row's position; it flips the flag, redraws and
 * posts a message to mHandler.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.info.DiagReport;
import com.renvenix.x431pro.utils.ThemeUtils;

import java.util.List;

final class HealthReportAdapter extends BaseAdapter {
    /**
     * Holds the holder of the row bound most recently. Each getView call overwrites it.
     */
    private ReportViewHolder holder;
    private String name;
    private LayoutInflater inflater;
    /**
     * Receives the what 0 messages that ReportItemClickListener sends after each toggle.
     */
    Handler mHandler;
    /**
     * Package-private so the listeners and dialogs in this package read it directly. It may be
     * null, which getCount treats as no rows.
     */
    List<DiagReport> reports;
    final HealthReportFragment fragment;

    public HealthReportAdapter(HealthReportFragment fragment, List reports, Handler handler) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getActivity());
        this.reports = reports;
        this.mHandler = handler;
    }

    /**
     * Returns false for a null or empty list. Otherwise it returns the flag at posi, which must be
     * a valid index.
     */
    private boolean isItemChecked(int posi) {
        boolean isChecked = false;
        if (this.reports == null || this.reports.size() <= 0) {
            return false;
        }
        DiagReport entity = this.reports.get(posi);
        if (entity.isCheck()) {
            isChecked = true;
        }
        return isChecked;
    }

    /**
     * Scans the whole list on each call. For example, two checked reports out of five return 2.
     */
    public final int getCheckedCount() {
        int selectCount = 0;
        for (int i = 0; i < this.reports.size(); i++) {
            DiagReport entity = this.reports.get(i);
            if (entity.isCheck()) {
                selectCount++;
            }
        }
        return selectCount;
    }

    /**
     * Replacing the list also redraws, so the rows show the new objects' names and flags.
     */
    public final void setReports(List<DiagReport> reports) {
        this.reports = reports;
        notifyDataSetChanged();
    }

    /**
     * A null list gives zero rows, so the list view asks for no items.
     */
    @Override
    public final int getCount() {
        if (this.reports != null) {
            return this.reports.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.reports.get(position);
    }

    /**
     * The row id is simply its position.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Inflates the row and caches its views only when no recycled view is offered. A recycled view
     * brings its holder back through its tag.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.holder = new ReportViewHolder(this);
            convertView = this.inflater.inflate(R.layout.matco_new_report_list_item, null);
            this.holder.name = (TextView) convertView.findViewById(R.id.tv_report_name);
            this.holder.checkBox = (ImageView) convertView.findViewById(R.id.cb_list_select);
            this.holder.checkArea = (RelativeLayout) convertView.findViewById(R.id.cb_list_select_area);
            convertView.setTag(this.holder);
        } else {
            this.holder = (ReportViewHolder) convertView.getTag();
        }
        if (this.reports != null) {
            this.name = this.reports.get(position).getPdfFileName();
            // show report files by their bare name, without folder and extension
            if (this.name.endsWith(".x431") || this.name.endsWith(".pdf")) {
                // The name runs from just after the last slash up to the last dot, so
                // /reports/engine.pdf becomes engine. A name with no slash starts at index 0, and
                // names with other endings are shown whole.
                this.name = this.name.substring(this.reports.get(position).getPdfFileName().lastIndexOf("/") + 1, this.reports.get(position).getPdfFileName().lastIndexOf("."));
            }
            this.holder.name.setText(this.name);
        }
        this.holder.checkBox.setVisibility(View.VISIBLE);
        if (isItemChecked(position)) {
            this.holder.checkBox.setBackgroundResource(ThemeUtils.getAttrResourceId(this.fragment.getActivity(), R.attr.matco_check_box_checked));
        } else {
            this.holder.checkBox.setBackgroundResource(R.drawable.matco_check_box_normal);
        }
        // A new listener on each bind keeps the captured position in step with a recycled row.
        this.holder.checkArea.setOnClickListener(new ReportItemClickListener(this, position));
        // The activated state follows the same flag as the check box image above.
        if (isItemChecked(position)) {
            convertView.setActivated(true);
        } else {
            convertView.setActivated(false);
        }
        convertView.setId(position);
        return convertView;
    }
}
