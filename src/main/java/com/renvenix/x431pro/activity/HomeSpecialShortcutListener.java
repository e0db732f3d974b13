/*
 * Click handler that launches the special-tool entry through the home presenter's openSpecialTool,
 * whichever view was clicked.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeSpecialShortcutListener implements View.OnClickListener {
    final HomePageActivityNew homeActivity;

    HomeSpecialShortcutListener(HomePageActivityNew homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        this.homeActivity.homePresenter.openSpecialTool();
    }
}
