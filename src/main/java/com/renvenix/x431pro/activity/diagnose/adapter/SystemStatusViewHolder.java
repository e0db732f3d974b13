/*
 * Caches the name, fault-count and description TextViews of one SystemStatusAdapter row, stored as
 * the row view's tag.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.widget.TextView;

final class SystemStatusViewHolder {
    TextView nameView;
    TextView statusView;
    TextView descriptionView;
    SystemStatusViewHolder(SystemStatusAdapter systemStausAdapter) {
        super();
        this.owner = systemStausAdapter;
    }
    final SystemStatusAdapter owner;
}
