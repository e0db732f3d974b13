/*
 * Reports the clicked position to the dialog's listener, if one is set. It then sets canDismiss so
 * the dialog's guarded dismiss actually closes it.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class SampleDsItemClickListener implements View.OnClickListener {
    final SampleDsFileAdapter adapter;
    final int position;

    SampleDsItemClickListener(SampleDsFileAdapter sampleDsFileAdapter, int i) {
        this.adapter = sampleDsFileAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.dialog.listener != null)
            adapter.dialog.listener.onItemSelected(this.position);
        adapter.dialog.canDismiss = true;
        adapter.dialog.dismiss();
    }
}
