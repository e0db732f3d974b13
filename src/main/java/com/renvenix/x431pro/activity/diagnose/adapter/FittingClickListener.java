/*
 * Starts a parts search for the current VIN when the bound view is tapped, tagging the request
 * with label, and does nothing while carListView.context is null. The goods ID is looked up in
 * SaveMoneyManager's autoCodes by VIN and logged before the login check, so the event is recorded
 * even when checkLogin fails; only a passed check issues the request.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.fittingsearch.FittingSearchClient;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiUtils;
import com.renvenix.x431pro.activity.fittingsearch.SaveMoneyManager;
import com.renvenix.x431pro.data.LoginHelper;

final class FittingClickListener implements View.OnClickListener {
    final CarListView carListView;
    final String label;

    FittingClickListener(CarListView carListView, String label) {
        this.carListView = carListView;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        if (this.carListView.context != null) {
            String goodsID = SaveMoneyManager.getInstance(this.carListView.context).autoCodes.get(BeimaiUtils.getVin());
            BeimaiUtils.logEvent(this.carListView.activityContext, goodsID);
            if (LoginHelper.checkLogin(this.carListView.context, 3)) {
                FittingSearchClient.requestFittings(BeimaiUtils.getVin(), FittingSearchClient.createResultListener(this.carListView.context, BeimaiUtils.getVin(), goodsID, this.label, null));
            }
        }
    }
}
