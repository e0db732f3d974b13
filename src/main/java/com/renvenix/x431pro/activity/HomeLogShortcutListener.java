/*
 * Click handler that calls the home presenter's openStartupCheck, which does nothing when the
 * feature is disabled for the context.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeLogShortcutListener implements View.OnClickListener {
    final HomePageActivityNew homeActivity;

    HomeLogShortcutListener(HomePageActivityNew homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        this.homeActivity.homePresenter.openStartupCheck();
    }
}
