package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * The VIN found for the scanned plate: local diagnosis opens with it (plate and vin), or without
 * it when none was found.
 */
final class SmallEcologyPlateVinListener implements Callback {
    final SmallEcologyDiagFragment fragment;

    SmallEcologyPlateVinListener(SmallEcologyDiagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int code) {
        if (fragment.getActivity() != null) {
            DiagnoseManager.getInstance().open(fragment.getActivity(), DiagnoseManager.LOCAL_DIAGNOSE);
        }
    }

    @Override
    public final void onResult(Bundle data) {
        if (fragment.getActivity() != null) {
            DiagnoseManager.getInstance().carInfoBundle = data;
            DiagnoseManager.getInstance().open(fragment.getActivity(), DiagnoseManager.LOCAL_DIAGNOSE);
        }
    }
}
