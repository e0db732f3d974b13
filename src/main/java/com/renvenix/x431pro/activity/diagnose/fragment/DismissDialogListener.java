/*
 * Click handler that only dismisses the confirm dialog, leaving queued handler messages and
 * diagnosis state as they are.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final BaseAIDiagnoseFragment fragment;

    DismissDialogListener(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.confirmDialog.dismiss();
    }
}
