/*
 * Click handler that stops the manager's auto-search and removes any queued 8448 status message,
 * so a pending timeout is not handled later. It continues diagnosis with false and finally
 * dismisses the confirm dialog.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

final class StopAutoSearchListener implements View.OnClickListener {

    final BaseAIDiagnoseFragment fragment;

    StopAutoSearchListener(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DiagnoseManager.getInstance().stopAutoSearch();
        this.fragment.handler.removeMessages(8448);
        this.fragment.proceedToDiagnosis(false);
        this.fragment.confirmDialog.dismiss();
    }
}
