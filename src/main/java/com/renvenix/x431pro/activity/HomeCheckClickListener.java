/*
 * Handles a click by running LoginHelper.checkLogin with mode 1 on the home presenter's context.
 * Only if that passes does it tell the MainActivity parent of the presenter's activity that the
 * login was checked.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.data.LoginHelper;

final class HomeCheckClickListener implements View.OnClickListener {

    final HomePageActivityNew homePageActivityNew;

    HomeCheckClickListener(HomePageActivityNew homePageActivityNew) {
        this.homePageActivityNew = homePageActivityNew;
    }

    @Override
    public final void onClick(View arg0) {
        HomeActionHelper homeActionHelper = this.homePageActivityNew.homePresenter;
        if (LoginHelper.checkLogin(homeActionHelper.context, 1)) {
            ((MainActivity) homeActionHelper.activity.getParent()).onLoginChecked();
        }
    }
}
