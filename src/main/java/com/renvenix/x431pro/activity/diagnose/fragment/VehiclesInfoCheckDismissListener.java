/*
 * Closes the fragment's tipDialog on click. The dialog must exist before the first click, since it
 * is used without a null check.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

/**
 * The listener for dismiss dialog
 */
final class VehiclesInfoCheckDismissListener implements View.OnClickListener {
    final VehiclesInfoCheckFragment fragment;

    VehiclesInfoCheckDismissListener(VehiclesInfoCheckFragment vehiclesInfoCheckFragment) {
        this.fragment = vehiclesInfoCheckFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.tipDialog.dismiss();
    }
}
