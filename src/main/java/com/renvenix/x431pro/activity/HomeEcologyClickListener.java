package com.renvenix.x431pro.activity;

import android.view.View;

/**
 * The work-order and pick-up tiles: checkEcologyAccess with the tile's is_car ("0" work orders,
 * "1" pick-up), which makes its checks before it opens the screen.
 */
final class HomeEcologyClickListener implements View.OnClickListener {
    final HomePageActivityNew homeActivity;
    final String isCar;

    HomeEcologyClickListener(HomePageActivityNew homeActivity, String isCar) {
        this.homeActivity = homeActivity;
        this.isCar = isCar;
    }

    @Override
    public final void onClick(View v) {
        homeActivity.checkEcologyAccess(isCar);
    }
}
