package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.widget.button.ButtonValueChangedListener;

final class SpeciaFunctionValueListener implements ButtonValueChangedListener {
    final SpeciaFunctionFragment fragment;

    SpeciaFunctionValueListener(SpeciaFunctionFragment speciaFunctionFragment) {
        this.fragment = speciaFunctionFragment;
    }

    @Override
    public final void onValueChanged(int position, int value) {
        int flag = 0;
        if (this.fragment.diagnoseController.getDiagnoseService().getDiagnoseStatue() != 0) {
            // A value of 1 sends flag 0 and cancels any pendingTask; any other value sends flag 1.
            if (value != 1) {
                flag = 1;
            } else if (this.fragment.pendingTask != null) {
                this.fragment.pendingTask.cancel();
            }
            // The payload is 1, then position as two big-endian bytes, then the flag. position=300
            // with value=1 gives {1, 1, 44, 0}.
            this.fragment.diagnoseController.sendCommand(this.fragment.commandId, new byte[]{1, (byte) (position >> 8 & 255), (byte) (position & 255), (byte) (flag & 255)});
        }
    }
}
