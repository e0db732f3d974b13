/*
 * Handles a button selection: when the diagnose service status is not 0, it resets the controller
 * state, hides popups and sends the inputs along with the selected index.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.widget.button.ButtonClickListener;

final class MulitInputKeyListener implements ButtonClickListener {
    final MulitInputFragment fragment;

    MulitInputKeyListener(MulitInputFragment mulitInputFragment) {
        this.fragment = mulitInputFragment;
    }

    @Override
    public final void onItemSelected(int i) {
        // While the status is 0, a press does nothing at all.
        if (this.fragment.diagnoseController.getDiagnoseService().getDiagnoseStatue() != 0) {
            this.fragment.diagnoseController.resetState();
            this.fragment.hidePopups();
            MulitInputFragment mulitInputFragment = this.fragment;
            mulitInputFragment.sendInputs(i, this.fragment.inputList);
        }
    }
}
