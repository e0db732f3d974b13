/*
 * Holds the row position fixed when the listener is made, and on a tap hands it to the adapter's
 * fragment through openSampleFile.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.View;

/**
 * Opens the tapped sample file for editing its limits.
 */
final class SampleDsItemClickListener implements View.OnClickListener {
    final SampleDsFileAdapter adapter;
    final int position;

    SampleDsItemClickListener(SampleDsFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openSampleFile(position);
    }
}
