/*
 * Sends a special-function button press to the diagnose controller and starts the fragment's
 * progress display, storing the pressed index in selectedButton first.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.widget.button.ButtonClickListener;

final class SpeciaFunctionPositionListener implements ButtonClickListener {
    final SpeciaFunctionFragment fragment;

    SpeciaFunctionPositionListener(SpeciaFunctionFragment speciaFunctionFragment) {
        this.fragment = speciaFunctionFragment;
    }

    @Override
    public final void onItemSelected(int i) {
        // Presses are ignored while the status is 0 or while the fragment is busy.
        if (this.fragment.diagnoseController.getDiagnoseService().getDiagnoseStatue() != 0 && !this.fragment.isBusy) {
            this.fragment.diagnoseController.resetState();
            this.fragment.selectedButton = i;
            // Integer.toHexString(54) gives the command id "36"; the index is converted by
            // ByteHexHelper.intToTwoHexString, and 3 goes as the last argument.
            this.fragment.diagnoseController.sendCommand(Integer.toHexString(54), ByteHexHelper.intToTwoHexString(i), 3);
            this.fragment.startProgress();
        }
    }
}
