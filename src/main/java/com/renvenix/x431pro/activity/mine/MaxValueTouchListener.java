/*
 * Records which row and field the user is editing when they touch a row's max-value field, so the
 * adapter can give focus back to that field when it rebuilds the row.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.MotionEvent;
import android.view.View;

final class MaxValueTouchListener implements View.OnTouchListener {
    final SampleDSViewHolder holder;
    final int position;
    final SampleDSAdapter adapter;

    MaxValueTouchListener(final SampleDSAdapter sampleDSAdapter, final SampleDSViewHolder h, final int p) {
        super();
        this.adapter = sampleDSAdapter;
        this.holder = h;
        this.position = p;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP, so this runs only when the finger lifts.
        if (event.getAction() == 1) {
            if (this.holder.maxValue.hasFocus()) {
                this.holder.minValue.clearFocus();
            }
            this.adapter.owner.currentIndex = this.position;
            this.adapter.owner.editedField = 2;
        }
        // False leaves the touch to the field itself, so it still takes focus.
        return false;
    }
}
