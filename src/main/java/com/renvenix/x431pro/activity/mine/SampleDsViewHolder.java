package com.renvenix.x431pro.activity.mine;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The views of one row of the sample data-stream file list.
 */
final class SampleDsViewHolder {
    final SampleDsFileAdapter adapter;
    TextView fileNameView;
    TextView titleInfoView;
    TextView timeView;
    CheckBox checkBox;

    SampleDsViewHolder(SampleDsFileAdapter adapter) {
        this.adapter = adapter;
    }
}
