/*
 * Keeps a CarListView row's layout, title, value and icon views for reuse; the constructor sets
 * only the owning CarListView.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder {
    LinearLayout layout;
    TextView titleText;
    TextView valueText;
    ImageView icon;
    final CarListView carListView;

    ItemViewHolder(CarListView carListView) {
        this.carListView = carListView;
    }
}
