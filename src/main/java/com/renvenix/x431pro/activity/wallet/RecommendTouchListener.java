/*
 * Reports each touch on its view to the owning fragment's touchHandler without taking the touch.
 */
package com.renvenix.x431pro.activity.wallet;

import android.view.MotionEvent;
import android.view.View;

final class RecommendTouchListener implements View.OnTouchListener {
    final WalletRecommendFragment fragment;

    RecommendTouchListener(WalletRecommendFragment walletRecommendFragment) {
        fragment = walletRecommendFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        fragment.touchHandler.onViewTouched();
        // Returning false leaves the event unconsumed, so the view still handles it as usual.
        return false;
    }
}
