/*
 * Diagnose-ready callback that starts the electronic-check fragment's diagnosis when onReady
 * fires, so diagnosis begins only on that signal.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseReadyCallback;

final class ElectronicCheckDiagnoseListener implements DiagnoseReadyCallback {
    final VehicleElectronicCheckFragment fragment;

    ElectronicCheckDiagnoseListener(VehicleElectronicCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady() {
        fragment.startDiagnose();
    }
}
