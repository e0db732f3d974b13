/*
 * Click handler that dismisses the fragment's message dialog and then sends result code 7 with an
 * empty string to the shared diagnose manager.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

final class AutoCodeDismissListener implements View.OnClickListener {
    final AutoCodeDiagnoseFragment fragment;

    AutoCodeDismissListener(AutoCodeDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.messageDialog.dismiss();
        DiagnoseManager.getInstance().sendResult(7, "");
    }
}
