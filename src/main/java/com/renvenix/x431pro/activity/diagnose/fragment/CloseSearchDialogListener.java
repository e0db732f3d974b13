/*
 * Closes the search dialog and removes any queued 8448 status message, so a late timeout is not
 * handled afterwards. It then continues diagnosis with false and leaves the search itself running.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

final class CloseSearchDialogListener implements View.OnClickListener {

    final BaseAIDiagnoseFragment fragment;

    CloseSearchDialogListener(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.confirmDialog.dismiss();
        this.fragment.handler.removeMessages(8448);
        this.fragment.proceedToDiagnosis(false);
    }
}
