/*
 * Click handler that launches the special-function diagnose entry through the home presenter's
 * openSpecialFunction, whichever view was clicked.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeDiagnoseShortcutListener implements View.OnClickListener {
    final HomePageActivityNew homeActivity;

    HomeDiagnoseShortcutListener(HomePageActivityNew homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        this.homeActivity.homePresenter.openSpecialFunction();
    }
}
