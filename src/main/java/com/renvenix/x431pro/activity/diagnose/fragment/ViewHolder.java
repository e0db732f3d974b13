/*
 * Holds the views of one SampleDataAdapter row so a recycled row needs no new findViewById calls;
 * the adapter fills the four view fields after inflation and reuses them on each bind.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.TextView;

import com.renvenix.x431pro.widget.ClearEditText;

final class ViewHolder {
	final SampleDataAdapter adapter;

	TextView titleView;
    TextView unitView;
    ClearEditText maxValueEdit;
    ClearEditText minValueEdit;
    
    ViewHolder(SampleDataAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
