/*
 * Click handler that calls the target StateListener's onDismiss and drops the click whenever
 * ThemeUtils.isFastClick returns true. The owner activity is held but not used here.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.menu.StateListener;
import com.renvenix.x431pro.utils.ThemeUtils;

final class PanelClickListener implements View.OnClickListener {
    final BaseTitleActivity owner;
    final StateListener target;

    PanelClickListener(BaseTitleActivity owner, StateListener stateListener) {
        this.owner = owner;
        this.target = stateListener;
    }

    @Override
    public final void onClick(View v) {
        if (!ThemeUtils.isFastClick()) {
            this.target.onDismiss();
        }
    }
}
