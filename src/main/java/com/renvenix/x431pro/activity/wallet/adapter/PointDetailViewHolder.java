package com.renvenix.x431pro.activity.wallet.adapter;

import android.widget.TextView;

/**
 * Keeps the time, description and amount views of one point detail row for reuse when rows
 * recycle.
 */
final class PointDetailViewHolder {
    TextView timeView;
    TextView desView;
    TextView valueView;
    final PointDetailAdapter adapter;

    PointDetailViewHolder(final PointDetailAdapter pointdetailadapter) {
        adapter = pointdetailadapter;
    }
}
