/*
 * Holds a grid cell's icon and title views and is stored as the cell's tag so
 * RepairInfoGridAdapter can reuse them.
 */
package com.renvenix.x431pro.activity.info.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
    ImageView icon;
    TextView title;
    final RepairInfoGridAdapter adapter;

    GridViewHolder(RepairInfoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
