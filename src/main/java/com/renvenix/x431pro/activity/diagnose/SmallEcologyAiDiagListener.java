package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

/**
 * The AI diagnosis tile: like the home screen's, it identifies the car from its plate when plate
 * auto-detect is on and starts the diagnosis.
 */
final class SmallEcologyAiDiagListener implements View.OnClickListener {
    final SmallEcologyDiagFragment fragment;

    SmallEcologyAiDiagListener(SmallEcologyDiagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SmallEcologyDiagFragment.startLocalDiagnose(fragment);
    }
}
