package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The title bar of the diagnose screen; it takes no touches while the side panel is open.
 */
public class TitleTouchLayout extends LinearLayout {
    private boolean touchEnabled = true;

    public TitleTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !touchEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !touchEnabled || super.onTouchEvent(event);
    }
}
