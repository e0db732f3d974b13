/*
 * On finger-up over one row's minimum field, stores that row and field type 1 in the fragment for
 * SampleDataAdapter to read.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.MotionEvent;
import android.view.View;

final class MinValueTouchListener implements View.OnTouchListener {
	final int position;
	final SampleDataAdapter adapter;
	
	MinValueTouchListener(SampleDataAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        // 1 is the value of MotionEvent.ACTION_UP, the same check MaxValueTouchListener makes;
        // returning false still lets the field handle the touch.
        if(event.getAction() == 1) {
        	adapter.fragment.selectedIndex = this.position;
            adapter.fragment.badValueType = 1;
        }

        return false;
    }
}
