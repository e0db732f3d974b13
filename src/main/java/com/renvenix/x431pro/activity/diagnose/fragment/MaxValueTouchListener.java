/*
 * On finger-up over one row's maximum field, stores that row and field type 2 in the fragment;
 * SampleDataAdapter reads both to restore focus on the next bind.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.MotionEvent;
import android.view.View;

final class MaxValueTouchListener implements View.OnTouchListener {
	final int position;
	final SampleDataAdapter adapter;
	
	MaxValueTouchListener(SampleDataAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
        	adapter.fragment.selectedIndex = position;
        	adapter.fragment.badValueType = 2;
        }
        // Returning false leaves the touch unconsumed, so the field still handles it as usual.
        return false;
    }
}
