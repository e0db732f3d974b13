/*
 * Forwards a click to the home presenter's openOther. The clicked view is ignored.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeLeftClickListener implements View.OnClickListener {
    final HomePageActivityNew homePageActivityNew;

    HomeLeftClickListener(HomePageActivityNew homePageActivityNew) {
        this.homePageActivityNew = homePageActivityNew;
    }

    @Override
    public final void onClick(View arg0) {
        homePageActivityNew.homePresenter.openOther();
    }
}
