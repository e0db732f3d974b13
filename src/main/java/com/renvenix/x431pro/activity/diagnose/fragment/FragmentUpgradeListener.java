package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;

import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;

/**
 * The car info of the vehicle-info screen has been looked up (or the lookup failed): the screen
 * then makes sure the vehicle's soft package is installed, downloading it when it is not.
 */
final class FragmentUpgradeListener implements DiagnoseCallback {
    final VehiclesInfoFragment fragment;

    FragmentUpgradeListener(VehiclesInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailed() {
        if (this.fragment.isAdded()) {
            this.fragment.checkSoftPackage();
        }
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (this.fragment.isAdded()) {
            this.fragment.checkSoftPackage();
        }
    }
}
