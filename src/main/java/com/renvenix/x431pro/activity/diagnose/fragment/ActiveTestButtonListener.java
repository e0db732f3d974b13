/*
 * Turns a button selection into a command for the fragment's diagnose service, and ignores clicks
 * while the fragment's buttonsLocked flag is set.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.widget.button.ButtonClickListener;

/**
 * The listener for button action.
 */
final class ActiveTestButtonListener implements ButtonClickListener {
    final ActiveTestFragment fragment;

    ActiveTestButtonListener(ActiveTestFragment activeTestFragment) {
        this.fragment = activeTestFragment;
    }

    @Override // com.renvenix.x431pro.widget.button.ButtonClickListener
    public final void onItemSelected(int i) {
        if (!this.fragment.buttonsLocked) {
            this.fragment.diagnoseService.resetState();
            this.fragment.selectedButton = i;
            // The index goes through the fragment's static formatter before it is sent as the
            // second argument of command "9".
            String buttonIndex = ActiveTestFragment.formatButtonIndex(i);
            this.fragment.diagnoseService.sendCommand("9", buttonIndex, 3);
            this.fragment.lockButtons();
            this.fragment.startProgress();
        }
    }
}
