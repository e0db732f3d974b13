/*
 * Forwards a click to the home presenter's openSettings. The clicked view is ignored.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeRightClickListener implements View.OnClickListener {
    final HomePageActivityNew homePageActivityNew;

    HomeRightClickListener(HomePageActivityNew homePageActivityNew) {
        this.homePageActivityNew = homePageActivityNew;
    }

    @Override
    public final void onClick(View arg0) {
        this.homePageActivityNew.homePresenter.openSettings();
    }
}
