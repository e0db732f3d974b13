/*
 * On click, re-enables the bottom-right button labeled with the record string, then lets the
 * fragment handle the record action.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431.europro4.R;

final class RecordClickListener implements View.OnClickListener {
    final SpeciaDatastreamFragment fragment;

    RecordClickListener(SpeciaDatastreamFragment speciaDatastreamFragment) {
        this.fragment = speciaDatastreamFragment;
    }

    @Override
    public final void onClick(View view) {
        // The button is found by its localized text, so its label must match R.string.btn_record.
        this.fragment.resetBottomRightEnableByText(this.fragment.getString(R.string.btn_record), true);
        this.fragment.handleRecordClick();
    }
}
