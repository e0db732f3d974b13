/*
 * Delete-button handler for SoftVersionAdapter rows: a click passes the row's position to the
 * adapter's VersionSelectCallback through onDeleteVersion.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {

    final SoftVersionAdapter owner;
    final int position;

    PositionClickListener(SoftVersionAdapter softVersionAdapter, int i) {
        super();
        this.owner = softVersionAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        owner.owner.onDeleteVersion(position);
    }
}
