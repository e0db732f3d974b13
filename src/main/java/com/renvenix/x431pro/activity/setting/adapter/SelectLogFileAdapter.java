/*
 * Shows CheckableLogFile items as rows with a check box, a name and a time, reusing rows through a
 * LogFileItemHolder kept as the row tag. Unlike FeedbackLogAdapter it puts no listener on the box.
 * The box only mirrors each file's check at bind time, so the owner must change the flag and
 * redraw the list for the box to follow.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.diagnose.CheckableLogFile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The log files to choose from (SelectLogFileFragment): a check box with each file's name and
 * time; a tap on a row flips its file's check.
 */
public final class SelectLogFileAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<CheckableLogFile> dataList;

    public SelectLogFileAdapter(Context context, List<CheckableLogFile> dataList) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    /**
     * Returns the live list, so the caller reads the checks set on its own items.
     */
    public List<CheckableLogFile> getDataList() {
        return dataList;
    }

    /**
     * Replaces the whole list and redraws it; null is accepted and shows no rows.
     */
    public void setData(List<CheckableLogFile> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogFileItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_log_file, parent, false);
            holder = new LogFileItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LogFileItemHolder) convertView.getTag();
        }
        CheckableLogFile logFile = dataList.get(position);
        // Set on every bind so a reused row does not keep the previous file's tick.
        holder.checkBox.setChecked(logFile.isChecked());
        holder.nameView.setText(logFile.getFilename());
        // Epoch milliseconds shown in the device's time zone; the fixed English locale keeps the
        // digits the same everywhere.
        holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .format(new Date(logFile.getCreateDate())));
        return convertView;
    }
}
