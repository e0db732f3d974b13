/*
 * Click handler for the wallet entry. It opens WalletRecommendActivity inside the host only when
 * LoginHelper.checkLogin succeeds for the presenter's context with argument 1, and otherwise does
 * nothing further here.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;
import com.renvenix.x431pro.data.LoginHelper;

final class HomeWalletClickListener implements View.OnClickListener {
    final HomePageActivityNew homeActivity;

    HomeWalletClickListener(HomePageActivityNew homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View v) {
        HomeActionHelper homeActionHelper = this.homeActivity.homePresenter;
        if (LoginHelper.checkLogin(homeActionHelper.context, 1)) {
            homeActionHelper.activity.openInMainActivity(WalletRecommendActivity.class);
        }
    }
}
