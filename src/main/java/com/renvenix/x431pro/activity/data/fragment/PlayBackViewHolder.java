/*
 * Caches a playback row's check, name and time views so recycled rows are rebound without new
 * lookups.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class PlayBackViewHolder {
    final PlayBackListAdapter adapter;
    ImageView checkView;
    TextView nameView;
    TextView timeView;

    PlayBackViewHolder(PlayBackListAdapter adapter) {
        this.adapter = adapter;
    }
}
