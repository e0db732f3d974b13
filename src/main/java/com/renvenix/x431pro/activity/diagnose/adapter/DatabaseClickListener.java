/*
 * Forwards a tap on a row's database button to the adapter's fragment with the row position, and
 * does nothing when no fragment is set. It logs no event and keeps no fault-code bean.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

final class DatabaseClickListener implements View.OnClickListener {
    private final int position;
    private final FaultCodeListAdapter adapter;

    DatabaseClickListener(FaultCodeListAdapter faultCodeListAdapter, int i) {
        this.adapter = faultCodeListAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.adapter.fragment != null) {
            this.adapter.fragment.onItemButtonClick(view, this.position);
        }
    }
}
