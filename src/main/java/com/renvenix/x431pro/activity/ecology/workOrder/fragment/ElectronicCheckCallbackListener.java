/*
 * Callback for the electronic-check fragment whose onError and onResult bodies are both empty.
 * Status codes and result bundles passed to it are discarded.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.Callback;

final class ElectronicCheckCallbackListener implements Callback {
    final VehicleElectronicCheckFragment fragment;

    ElectronicCheckCallbackListener(VehicleElectronicCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int statusCode) {

    }

    @Override
    public final void onResult(Bundle data) {

    }
}
