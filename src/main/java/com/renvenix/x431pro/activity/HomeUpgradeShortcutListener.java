/*
 * Click handler that calls openUpgrade, which switches the parent MainActivity to UpgradeActivity
 * and so needs a MainActivity parent.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeUpgradeShortcutListener implements View.OnClickListener {
    final HomePageActivityNew homeActivity;

    HomeUpgradeShortcutListener(HomePageActivityNew homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        this.homeActivity.homePresenter.openUpgrade();
    }
}
