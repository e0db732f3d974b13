/*
 * Back-key hook for the special data stream screen that only returns true; unlike
 * ActiveTestButtonHolder it never calls into its stored fragment.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.handler.BackKeyHandler;

final class SpeciaDatastreamViewHolder extends BackKeyHandler {
    final SpeciaDatastreamFragment fragment;

    SpeciaDatastreamViewHolder(SpeciaDatastreamFragment speciaDatastreamFragment, View view) {
        super(view);
        this.fragment = speciaDatastreamFragment;
    }

    @Override
    public final boolean onInterceptBack() {
        return true;
    }
}
