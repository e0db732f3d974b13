/*
 * Forwards a click on the second-column layout in two-column mode to the adapter's
 * SelectMenuItemListener with that item's index; it is ignored when no listener is set.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

final class SelectMenuTitleClickListener implements View.OnClickListener {
    final int position;
    final SelectMenuAdapter adapter;

    SelectMenuTitleClickListener(SelectMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onItemClicked(position);
    }
}
