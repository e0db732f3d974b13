package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

/**
 * The local diagnosis tile: diagnosis starts, after a plate scan when plate auto-detect is on.
 */
final class SmallEcologyLocalDiagListener implements View.OnClickListener {
    final SmallEcologyDiagFragment fragment;

    SmallEcologyLocalDiagListener(SmallEcologyDiagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SmallEcologyDiagFragment.startLocalDiagnose(fragment);
    }
}
