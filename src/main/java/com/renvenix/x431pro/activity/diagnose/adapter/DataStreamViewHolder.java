/*
 * Holds a data-stream row's child views and its item id. It is stored as the row view's tag so
 * DataStreamValueAdapter.getView can reuse them instead of looking them up again.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class DataStreamViewHolder {
    TextView titleView;
    TextView valueView;
    TextView unitView;
    TextView standardView;
    TextView checkBoxView;
    TextView grapButton;
    LinearLayout layout;
    String itemId;
    final DataStreamValueAdapter adapter;

    DataStreamViewHolder(DataStreamValueAdapter adapter) {
        this.adapter = adapter;
    }

}
