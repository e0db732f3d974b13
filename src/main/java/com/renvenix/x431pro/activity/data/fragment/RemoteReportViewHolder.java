/*
 * Caches one remote report row's six views, filled by RemoteReportAdapter when the row is inflated
 * and reused when it is recycled.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RemoteReportViewHolder {
    TextView timeView;
    TextView systemInfoView;
    TextView brandView;
    ImageView checkView;
    RelativeLayout checkArea;
    TextView tipView;
    final RemoteReportAdapter adapter;

    RemoteReportViewHolder(RemoteReportAdapter adapter) {
        this.adapter = adapter;
    }
}
