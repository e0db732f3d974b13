/*
 * Deferred task that refreshes the main activity's diagnose state, but only if the captured
 * fragment is still visible when it runs.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.activity.MainActivity;

final class AutoIMDiagnoseRunnable implements Runnable {

    final AutoIMDiagnoseFragment fragment;

    AutoIMDiagnoseRunnable(AutoIMDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The cast assumes the fragment's activity is hosted inside the main activity as its
        // parent.
        if (this.fragment.isVisible()) {
            ((MainActivity) this.fragment.getActivity().getParent()).refreshDiagnoseState();
        }
    }
}
