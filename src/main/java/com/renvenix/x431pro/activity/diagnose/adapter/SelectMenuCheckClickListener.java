/*
 * Forwards a click on an indented row's check box to the adapter's SelectMenuItemListener with the
 * item index; it does nothing when no listener is set.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

final class SelectMenuCheckClickListener implements View.OnClickListener {
    final int position;
    final SelectMenuAdapter adapter;

    SelectMenuCheckClickListener(SelectMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onItemClicked(position);
    }
}
