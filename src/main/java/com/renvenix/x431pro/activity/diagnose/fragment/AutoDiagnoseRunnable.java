/*
 * Runnable that starts diagnosis on the captured fragment each time it runs, with no visibility
 * check.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

final class AutoDiagnoseRunnable implements Runnable {

    final AutoDiagnoseFragment fragment;

    AutoDiagnoseRunnable(AutoDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.startDiagnose();
    }
}
