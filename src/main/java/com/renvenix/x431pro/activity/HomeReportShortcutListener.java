/*
 * Click handler that calls the home presenter's openFeedback and does not use the int result it
 * returns.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeReportShortcutListener implements View.OnClickListener {
    final HomePageActivityNew homeActivity;

    HomeReportShortcutListener(HomePageActivityNew homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        this.homeActivity.homePresenter.openFeedback();
    }
}
