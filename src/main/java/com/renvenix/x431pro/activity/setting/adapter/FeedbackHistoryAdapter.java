/*
 * Binds DiagLogHistoryInfo items into rows of the history list through the base adapter's holder
 * recycling. onCreateViewHolder inflates a row and finds its four views once, and onBindViewHolder
 * fills them for each position. The state number becomes text through a string array, and the
 * unread mark compares the state last read with the current one.
 */
package com.renvenix.x431pro.activity.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.history.model.DiagLogHistoryInfo;

import java.util.List;

/**
 * The feedback history: each feedback's vehicle, date and state; one whose state the user has not
 * seen yet is marked.
 */
public final class FeedbackHistoryAdapter extends BaseRecyclerAdapter {
    public FeedbackHistoryAdapter(Context context, List<DiagLogHistoryInfo> items) {
        super(context, items);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HistoryViewHolder(inflate(R.layout.onekey_feedback_log_history_list_item, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        DiagLogHistoryInfo info = (DiagLogHistoryInfo) getItem(position);
        viewHolder.vehicleView.setText(info.getVehicleName());
        viewHolder.dateView.setText(info.getCreateDate());
        viewHolder.stateView.setText(stateText(context, info.getCurrentState()));
        // A row counts as unread while its read mark differs from the current state, e.g. readed 1
        // with current 2 shows the mark, while equal values hide it; both branches set visibility
        // because rows are reused.
        viewHolder.unreadView.setVisibility(info.getReaded() != info.getCurrentState() ? View.VISIBLE : View.GONE);
    }

    /** The words of a feedback state: 0 sent, 1 being handled, 2 answered. */
    public static String stateText(Context context, int state) {
        String[] states = context.getResources().getStringArray(R.array.feedback_history_states);
        // A state outside the array, e.g. -1 or 5 when it has three entries, shows as its plain
        // number instead of throwing.
        return state >= 0 && state < states.length ? states[state] : String.valueOf(state);
    }

    /**
     * Finds the row's views once at creation, so binding needs no findViewById per row.
     */
    static final class HistoryViewHolder extends BaseViewHolder {
        final TextView vehicleView;
        final TextView dateView;
        final TextView stateView;
        final View unreadView;

        HistoryViewHolder(View itemView) {
            super(itemView);
            vehicleView = (TextView) itemView.findViewById(R.id.tv_history_vehicle);
            dateView = (TextView) itemView.findViewById(R.id.tv_history_date);
            stateView = (TextView) itemView.findViewById(R.id.tv_history_state);
            unreadView = itemView.findViewById(R.id.iv_history_unread);
        }
    }
}
