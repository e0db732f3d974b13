/*
 * Forwards the result of a plate or VIN lookup to ScanVinPlateFragment: a result bundle goes to
 * onQueryResult, and an error goes to fillFromBundle(null).
 */
package com.renvenix.x431pro.activity.ecology.pickup.fragment;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.Callback;

// 工单接车中vin/车牌 查询结果的监听
final class ScanVinPlateListener implements Callback {
    final ScanVinPlateFragment owner;

    ScanVinPlateListener(ScanVinPlateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code) {
        // The error code is dropped; with a null bundle the fragment logs a failure and still
        // opens the pick-up page.
        owner.fillFromBundle(null);
    }

    @Override
    public void onResult(Bundle bundle) {
        owner.onQueryResult(bundle);
    }
}
