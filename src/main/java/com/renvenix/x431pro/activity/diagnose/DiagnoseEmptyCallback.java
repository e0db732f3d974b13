/*
 * Supplies an ActionCallback whose onEvent does nothing; it keeps the DiagnoseActivity reference
 * but never reads it.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.ActionCallback;

final class DiagnoseEmptyCallback implements ActionCallback {
    final DiagnoseActivity activity;

    DiagnoseEmptyCallback(DiagnoseActivity diagnoseActivity) {
        this.activity = diagnoseActivity;
    }

    @Override
    public final void onEvent() {
    }
}
