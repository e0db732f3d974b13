package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one row of the select menu (two items side by side in landscape), kept in the row's
 * tag.
 */
final class SelectMenuViewHolder {
    final SelectMenuAdapter adapter;
    LinearLayout layout;
    LinearLayout layout2;
    TextView titleView;
    TextView titleView2;
    CheckBox checkBox;
    CheckBox checkBox2;
    String itemId;

    SelectMenuViewHolder(SelectMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
