/*
 * Click handler that dismisses the electronic-check fragment's messageDialog. That field must be
 * set before the click arrives, since a null field throws here.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.view.View;

final class ElectronicCheckDismissClickListener implements View.OnClickListener {
    final VehicleElectronicCheckFragment fragment;

    ElectronicCheckDismissClickListener(VehicleElectronicCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.messageDialog.dismiss();
    }
}
