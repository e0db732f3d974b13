/*
 * Opens the cloud report at the row position captured when the row was bound, and does nothing
 * while the adapter has no activity set.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

final class RecordClickListener implements View.OnClickListener {

    RecordClickListener(RecordListAdapter recordadapter, int position) {
        adapter = recordadapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        if (adapter.activity != null)
            adapter.activity.openCloudReport(position);
    }

    final RecordListAdapter adapter;
    final int position;
}
