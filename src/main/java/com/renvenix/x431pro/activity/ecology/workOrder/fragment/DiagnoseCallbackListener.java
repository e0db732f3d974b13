/*
 * Bridges the diagnose-ready callback to the fragment: once the diagnosis side reports it is
 * ready, the fragment's startIcarzooDiagnosis is called.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseReadyCallback;

/**
 * 诊断回调.
 */
final class DiagnoseCallbackListener implements DiagnoseReadyCallback {
    /**
     * Cached wrapping fragment object.
     */
    final VehicleCheckFragment fragment;

    DiagnoseCallbackListener(VehicleCheckFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public final void onReady() {
        fragment.startIcarzooDiagnosis();
    }
}
