/*
 * A Callback bound to the activity that ignores both outcomes: error codes and result bundles are
 * accepted and dropped with no side effect.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.Callback;

final class MineModelNoOpListener implements Callback {
    final MineModelActivity activity;
    
    MineModelNoOpListener(MineModelActivity mineModelActivity) {
        activity = mineModelActivity;
    }
    
    @Override
    public final void onError(int result) {
        /* empty */
    }
    
    @Override
    public final void onResult(Bundle data) {
        /* empty */
    }
}
