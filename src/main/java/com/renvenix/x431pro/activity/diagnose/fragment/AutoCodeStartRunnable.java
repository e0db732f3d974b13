/*
 * When run, reports state 5 with a wait message through DiagnoseManager, but only while its
 * fragment is still attached. Otherwise it does nothing.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * Start diagnose.
 */
final class AutoCodeStartRunnable implements Runnable {

    final AutoCodeDiagnoseFragment fragment;

    AutoCodeStartRunnable(AutoCodeDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.fragment.isAdded()) {
            DiagnoseManager.getInstance().sendState(5, 0, "启动诊断，请稍等");
        }
    }
}
