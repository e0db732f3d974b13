/*
 * Lists CheckableLogFile items in a ListView, reusing rows through a FeedbackItemHolder stored as
 * the row tag. Each bind copies the file's check into the box and hooks the box back to that file.
 * The check flag on each item, not the view, therefore holds the selection.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.diagnose.CheckableLogFile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The diagnosis logs of the one-key feedback page: a check box, the file's name, its date and its
 * vehicle soft; the box is the log's check.
 */
public final class FeedbackLogAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Public and not final, so the owner can read the checks or swap the list; a swapped list is
     * only drawn after notifyDataSetChanged.
     */
    public List<CheckableLogFile> items;

    public FeedbackLogAdapter(Context context, List<CheckableLogFile> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.onekey_feedback_log_list_item, parent, false);
            holder = new FeedbackItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackItemHolder) convertView.getTag();
        }
        final CheckableLogFile logFile = items.get(position);
        // The old listener is removed before setChecked, or setting the box for this item would
        // fire the listener of the row's previous item and change that file's check.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(logFile.isChecked());
        // A fresh listener on each bind ties the box to the file now at this position.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                logFile.setChecked(isChecked);
            }
        });
        holder.nameView.setText(logFile.getFilename());
        // The create date is read as epoch milliseconds and shown in the device's time zone; the
        // fixed English locale keeps the digits the same on every device.
        holder.dateView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .format(new Date(logFile.getCreateDate())));
        holder.statusView.setText(logFile.getVehicleSoftname());
        // The activated look follows the check as it was at bind time, and ticking the box changes
        // it only once the row is bound again.
        holder.nameView.setActivated(logFile.isChecked());
        holder.dateView.setActivated(logFile.isChecked());
        holder.statusView.setActivated(logFile.isChecked());
        return convertView;
    }
}
