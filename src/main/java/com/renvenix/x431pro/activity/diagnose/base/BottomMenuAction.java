package com.renvenix.x431pro.activity.diagnose.base;

import android.view.View;

/**
 * What a bottom-menu button of a diagnosis screen does; execute() is true when it was done.
 */
public abstract class BottomMenuAction {
    public final View view;

    public BottomMenuAction(View view) {
        this.view = view;
    }

    public abstract boolean execute();
}
