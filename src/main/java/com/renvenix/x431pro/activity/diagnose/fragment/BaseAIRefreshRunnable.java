/*
 * Runnable that calls the AI diagnose fragment's layout refresh each time it runs, with no
 * attachment check.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

final class BaseAIRefreshRunnable implements Runnable {
    final BaseAIDiagnoseFragment fragment;

    BaseAIRefreshRunnable(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.refreshLayout();
    }
}
