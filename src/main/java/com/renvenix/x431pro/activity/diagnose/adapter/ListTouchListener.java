/*
 * Stops the SoftVersionAdapter's ListView from intercepting gestures while a finger is down on the
 * row's WebView, so the WebView can scroll its own content.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listview的触摸监听器
 *
 */
final class ListTouchListener implements View.OnTouchListener {
    final SoftVersionAdapter owner;

    ListTouchListener(SoftVersionAdapter softVersionAdapter) {
        super();
        this.owner = softVersionAdapter;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.listView.requestDisallowInterceptTouchEvent(false);
        } else {
            owner.listView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false lets the WebView handle the event itself.
        return false;
    }

}
