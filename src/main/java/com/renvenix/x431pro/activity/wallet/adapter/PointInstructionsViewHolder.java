package com.renvenix.x431pro.activity.wallet.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps the title, description and picture views of one point instructions row so that recycled
 * rows skip looking them up again.
 */
final class PointInstructionsViewHolder {
    TextView titleView;
    TextView desView;
    ImageView photoView;
    final PointInstructionsAdapter adapter;

    PointInstructionsViewHolder(final PointInstructionsAdapter pointinstructionsadapter) {
        adapter = pointinstructionsadapter;
    }
}
