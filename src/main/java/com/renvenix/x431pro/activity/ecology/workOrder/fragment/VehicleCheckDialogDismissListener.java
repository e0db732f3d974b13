/*
 * Click handler that only dismisses the vehicle-check fragment's alertDialog, unlike the cancel
 * listener, which also acts on its type code.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.view.View;

final class VehicleCheckDialogDismissListener implements View.OnClickListener {
    final VehicleCheckFragment fragment;

    VehicleCheckDialogDismissListener(VehicleCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.alertDialog.dismiss();
    }
}
