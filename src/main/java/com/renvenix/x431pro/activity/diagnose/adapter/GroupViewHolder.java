/*
 * Holds the row layout, system name label and expand indicator of one group row.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GroupViewHolder {
    RelativeLayout layout;
    TextView nameView;
    ImageView indicator;
}
