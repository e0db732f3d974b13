/*
 * When the finger lifts from a row's min-value field, stores that row as currentIndex and the min
 * field (1) as editedField, for the adapter to restore focus from.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.MotionEvent;
import android.view.View;

final class MinValueTouchListener implements View.OnTouchListener {
    final int position;
    final SampleDSAdapter adapter;

    MinValueTouchListener(final SampleDSAdapter sampleDSAdapter, final int p) {
        super();
        this.adapter = sampleDSAdapter;
        this.position = p;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == 1) {
            this.adapter.owner.currentIndex = this.position;
            this.adapter.owner.editedField = 1;
        }
        // False lets the field handle the touch as well.
        return false;
    }
}
