/*
 * Finds the check box and the three text views of a feedback log row once, so FeedbackLogAdapter
 * can refill a reused row without searching its views again.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;

/**
 * The views of one row of FeedbackLogAdapter, kept as the row's tag.
 */
public final class FeedbackItemHolder {
    public final CheckBox checkBox;
    public final TextView nameView;
    public final TextView dateView;
    public final TextView statusView;

    /**
     * Package-private, so only adapters in this package build it, from an inflated
     * onekey_feedback_log_list_item row.
     */
    FeedbackItemHolder(View itemView) {
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_feedback_log);
        nameView = (TextView) itemView.findViewById(R.id.tv_feedback_log_name);
        dateView = (TextView) itemView.findViewById(R.id.tv_feedback_log_date);
        statusView = (TextView) itemView.findViewById(R.id.tv_feedback_log_status);
    }
}
