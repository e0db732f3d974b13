/*
 * Reports every touch as consumed by returning true, so the view this listener is set on does not
 * run its own touch handling.
 */
package com.renvenix.im.fragment;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final FriendListFragment fragment;

    ConsumeTouchListener(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
