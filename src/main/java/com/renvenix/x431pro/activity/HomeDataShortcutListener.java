/*
 * Click handler that sends any click to the home presenter's openDiagnoseOrIm, which may ask for
 * login or show a warning first.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeDataShortcutListener implements View.OnClickListener {
    final HomePageActivityNew homeActivity;

    HomeDataShortcutListener(HomePageActivityNew homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        this.homeActivity.homePresenter.openDiagnoseOrIm();
    }
}
