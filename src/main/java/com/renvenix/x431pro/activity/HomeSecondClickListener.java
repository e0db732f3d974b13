/*
 * Click handler that asks the home activity's presenter to open the profile; homePresenter must be
 * set before the first click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeSecondClickListener implements android.view.View.OnClickListener {

    final HomePageActivityNew activity;

    HomeSecondClickListener(HomePageActivityNew homepageactivitynew) {
        this.activity = homepageactivitynew;
    }

    @Override
    public final void onClick(View v) {
        activity.homePresenter.openProfile();
    }
}
