/*
 * Keeps the check box and the name and time views of a log-file row, found once when the row is
 * inflated, so SelectLogFileAdapter can refill a reused row directly.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

/**
 * The views of one row of SelectLogFileAdapter, kept as the row's tag.
 */
public final class LogFileItemHolder {
    public final CheckBox checkBox;
    public final TextView nameView;
    public final TextView timeView;

    /**
     * Expects an item_select_log_file row; an id missing from that layout leaves its field null.
     */
    LogFileItemHolder(View itemView) {
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_select_log_file);
        nameView = (TextView) itemView.findViewById(R.id.tv_select_log_filename);
        timeView = (TextView) itemView.findViewById(R.id.tv_select_log_time);
    }
}
