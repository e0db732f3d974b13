package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one ImDataAdapter row; the driving-cycle pair is filled only in "134" mode.
 */
final class ImDataViewHolder {
    final ImDataAdapter owner;
    ImageView statusIcon;
    TextView titleView, valueView;
    /* 134版本新增内容 */
    ImageView drivingCycleIcon;
    TextView drivingCycleValueView;
    ImDataViewHolder(ImDataAdapter owner) {
        this.owner = owner;
    }
}
