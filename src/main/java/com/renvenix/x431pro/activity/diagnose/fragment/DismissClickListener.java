/*
 * Closes the fragment's dialog on any click; the dialog field is read at click time, so it must
 * already be set by then.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final RepariRecordFragment fragment;

    DismissClickListener(RepariRecordFragment repariRecordFragment) {
        this.fragment = repariRecordFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dialog.dismiss();
    }
}
