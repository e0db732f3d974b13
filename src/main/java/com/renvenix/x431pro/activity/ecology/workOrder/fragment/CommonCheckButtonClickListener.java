/*
 * Forwards any click on its view to the common-check fragment's custom-item dialog with the flag
 * true and index 0, whichever view fired.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.view.View;

final class CommonCheckButtonClickListener implements View.OnClickListener {
    final VehicleCommonCheckFragment fragment;

    CommonCheckButtonClickListener(VehicleCommonCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showCustomItemDialog(true, 0);
    }
}
