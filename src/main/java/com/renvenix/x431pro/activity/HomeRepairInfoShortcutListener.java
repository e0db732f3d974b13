/*
 * Click handler that calls the home presenter's openRepairInfo, which picks a web page or
 * RepairInfoActivity depending on the theme setting.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeRepairInfoShortcutListener implements View.OnClickListener {
    final HomePageActivityNew homeActivity;

    HomeRepairInfoShortcutListener(HomePageActivityNew homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        this.homeActivity.homePresenter.openRepairInfo();
    }
}
