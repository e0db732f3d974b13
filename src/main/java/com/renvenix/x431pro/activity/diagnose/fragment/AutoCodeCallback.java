/*
 * Receives the outcome of an automatic vehicle search for its fragment. A failure starts the
 * search again. A result fills the fragment's vehicle fields and continues with software
 * processing.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;

import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;

/**
 * The callback for auto search
 */
final class AutoCodeCallback implements DiagnoseCallback {
    final AutoCodeDiagnoseFragment fragment;

    AutoCodeCallback(AutoCodeDiagnoseFragment diagnoseFragmentPad) {
        this.fragment = diagnoseFragmentPad;
    }

    @Override // com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback
    public final void onFailed() {
        if (this.fragment.isAdded()) {
            this.fragment.startAutoSearch();
        }
    }

    @Override // com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback
    public final void onResult(Bundle bundle) {
        if (this.fragment.isAdded()) {
            // All five fields are assigned before sendVinInfo and processSoftIds are called. A key
            // missing from the bundle sets its field to null, because Bundle.getString returns
            // null.
            this.fragment.softId = bundle.getString("autoCode");
            this.fragment.brand = bundle.getString("carBrand");
            this.fragment.model = bundle.getString("market_car_model");
            this.fragment.year = bundle.getString("year");
            this.fragment.plateNumber = bundle.getString("plate");
            this.fragment.sendVinInfo();
            this.fragment.processSoftIds();
        }
    }
}
