/*
 * Holds a CombineMenuAdapter row's title and value views, kept as the row view's tag for reuse.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.TextView;

final class MenuItemViewHolder {
    final CombineMenuAdapter adapter;
    TextView titleView;
    TextView valueView;

    MenuItemViewHolder(CombineMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
