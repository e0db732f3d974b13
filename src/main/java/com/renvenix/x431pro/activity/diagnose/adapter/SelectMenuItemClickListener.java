/*
 * Forwards a click on a row's first-column layout to the adapter's SelectMenuItemListener with the
 * item index; nothing happens when no listener is set.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

final class SelectMenuItemClickListener implements View.OnClickListener {
    final int position;
    final SelectMenuAdapter adapter;

    SelectMenuItemClickListener(SelectMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onItemClicked(position);
    }

}
