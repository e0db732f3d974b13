/*
 * Click handler that calls the home presenter's openBluetoothCheck, which does nothing when the
 * feature is disabled.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeFeedbackShortcutListener implements View.OnClickListener {
    final HomePageActivityNew homeActivity;

    HomeFeedbackShortcutListener(HomePageActivityNew homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        this.homeActivity.homePresenter.openBluetoothCheck();
    }
}
