/*
 * Holds the name, check box and check area views of one report row, so getView looks them up once
 * per inflated row and reuses them through the row's tag.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ReportViewHolder {
    ImageView checkBox;
    RelativeLayout checkArea;
    TextView name;
    final HealthReportAdapter adapter;

    ReportViewHolder(HealthReportAdapter adapter) {
        this.adapter = adapter;
    }
}
