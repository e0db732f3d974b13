/*
 * Touch listener on the first row's status view that hides that row's save-money tip. It ignores
 * its view argument and acts on the holder captured when the row was bound.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.MotionEvent;
import android.view.View;

final class SaveMoneyTipTouchListener implements View.OnTouchListener {
    private final FaultCodeViewHolder holder;
    private final FaultCodeListAdapter adapter;

    SaveMoneyTipTouchListener(FaultCodeListAdapter faultCodeListAdapter, FaultCodeViewHolder faultCodeViewHolder) {
        this.adapter = faultCodeListAdapter;
        this.holder = faultCodeViewHolder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // hide the save-money tip as soon as the status is pressed
        if (motionEvent.getAction() == 0) {
            this.holder.fittingSearchTip.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the status view's normal handling still
        // runs.
        return false;
    }
}
