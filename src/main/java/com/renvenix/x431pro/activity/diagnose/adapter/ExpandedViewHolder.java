/*
 * Groups the views of one expanded CarListView row; the constructor sets only the owning
 * CarListView, so every view field is null until assigned.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ExpandedViewHolder {
    TextView titleText;
    TextView subtitleText;
    TextView detailText;
    ImageView icon;
    LinearLayout headerLayout;
    LinearLayout contentLayout;
    LinearLayout footerLayout;
    TextView extraText;
    TextView statusText;
    final CarListView carListView;

    ExpandedViewHolder(CarListView carListView) {
        this.carListView = carListView;
    }
}
