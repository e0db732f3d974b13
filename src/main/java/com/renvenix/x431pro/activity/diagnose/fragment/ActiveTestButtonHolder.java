/*
 * Hands back-key presses during an active test to its fragment: onInterceptBack calls exitTest on
 * the fragment and then returns true.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.handler.BackKeyHandler;

final class ActiveTestButtonHolder extends BackKeyHandler {
    final ActiveTestFragment fragment;

    ActiveTestButtonHolder(ActiveTestFragment activeTestFragment, View view) {
        super(view);
        this.fragment = activeTestFragment;
    }

    @Override
    public final boolean onInterceptBack() {
        this.fragment.exitTest();
        return true;
    }
}
