/*
 * A click hands the fragment's current activity and the STARTUP_CHECK code to DiagnoseManager,
 * which launches that function. The listener keeps nothing but the fragment it reads the activity
 * from.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * The diagnosis records tile: the history screen.
 */
final class SmallEcologyDiagRecordListener implements View.OnClickListener {
    final SmallEcologyDiagFragment fragment;

    SmallEcologyDiagRecordListener(SmallEcologyDiagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DiagnoseManager.getInstance().launchFunction(fragment.getActivity(), DiagnoseManager.STARTUP_CHECK);
    }
}
