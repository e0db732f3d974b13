/*
 * Holds one row's title, unit, max and min views, so SampleDSAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.renvenix.x431pro.activity.mine;

import android.widget.TextView;

import com.renvenix.x431pro.widget.ClearEditText;

final class SampleDSViewHolder {
    TextView title;
    TextView unit;
    ClearEditText maxValue;
    ClearEditText minValue;
    final SampleDSAdapter adapter;

    SampleDSViewHolder(final SampleDSAdapter sampleDSAdapter) {
        super();
        this.adapter = sampleDSAdapter;
    }
}
