/*
 * Click handler that dismisses the fragment's alertDialog and does nothing else, the same as
 * DialogCloseClickListener; the dialog must already exist on the fragment.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.view.View;

/**
 * 静默处理 Dialog dismiss.
 */
final class DialogDismissClickListener implements View.OnClickListener {
    /**
     * Cached wrapping fragment object.
     */
    final VehicleCheckFragment fragment;

    DialogDismissClickListener(VehicleCheckFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.alertDialog.dismiss();
    }
}
