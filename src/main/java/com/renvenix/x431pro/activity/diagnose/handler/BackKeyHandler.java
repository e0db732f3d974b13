package com.renvenix.x431pro.activity.diagnose.handler;

import android.view.KeyEvent;
import android.view.View;

/**
 * Takes the back key pressed while a screen's view has the focus: onInterceptBack decides, true
 * when the key was handled.
 */
public abstract class BackKeyHandler implements View.OnKeyListener {
    protected final View view;

    public BackKeyHandler(View view) {
        this.view = view;
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);
    }

    public abstract boolean onInterceptBack();

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // The key is handled once, when it is let go; its down event is taken with it.
        return event.getAction() != KeyEvent.ACTION_UP || onInterceptBack();
    }
}
