/*
 * Dismisses the fragment's messageDialog on any click. The dialog must be set before the first
 * click, since it is used without a null check.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

/**
 * The listener for dismiss dialog
 */
final class VehiclesInfoDismissListener implements View.OnClickListener {
    final VehiclesInfoFragment fragment;

    VehiclesInfoDismissListener(VehiclesInfoFragment vehiclesInfoFragment) {
        this.fragment = vehiclesInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.messageDialog.dismiss();
    }
}
