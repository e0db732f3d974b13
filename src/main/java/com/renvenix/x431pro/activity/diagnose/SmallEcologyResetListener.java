/*
 * A click hands the fragment's current activity and the SPECIAL_TOOL code to DiagnoseManager,
 * which launches that function. The listener keeps only the fragment it reads the activity from.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.x431pro.utils.diagnose.DiagnoseManager;

/**
 * The special function tile: the reset grid.
 */
final class SmallEcologyResetListener implements View.OnClickListener {
    final SmallEcologyDiagFragment fragment;

    SmallEcologyResetListener(SmallEcologyDiagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DiagnoseManager.getInstance().launchFunction(fragment.getActivity(), DiagnoseManager.SPECIAL_TOOL);
    }
}
