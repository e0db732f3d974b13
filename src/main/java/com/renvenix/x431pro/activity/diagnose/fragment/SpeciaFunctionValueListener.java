package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.widget.button.ButtonValueChangedListener;

final class SpeciaFunctionValueListener implements ButtonValueChangedListener {
    final SpeciaFunctionFragment fragment;

    SpeciaFunctionValueListener(SpeciaFunctionFragment speciaFunctionFragment) {
        this.fragment = speciaFunctionFragment;
    }

    @Override
    public final void onValueChanged(int i, int i2) {
        int i3 = 0;
        if (this.fragment.diagnoseController.getDiagnoseService().getDiagnoseStatue() != 0) {
            // An i2 of 1 sends flag 0 and cancels any pendingTask; any other i2 sends flag 1.
            if (i2 != 1) {
                i3 = 1;
            } else if (this.fragment.pendingTask != null) {
                this.fragment.pendingTask.cancel();
            }
            // The payload is 1, then i as two big-endian bytes, then the flag. i=300 with i2=1
            // gives {1, 1, 44, 0}.
            this.fragment.diagnoseController.sendCommand(this.fragment.commandId, new byte[]{1, (byte) (i >> 8 & 255), (byte) (i & 255), (byte) (i3 & 255)});
        }
    }
}
