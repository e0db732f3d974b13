/*
 * Wraps ConfirmDialog so that every dismissal, whichever button or route closes it, calls the
 * owning fragment's onDialogDismissed after the dialog has closed.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class DownloadCancelDialog extends ConfirmDialog {
    final DownloadFragment fragment;

    DownloadCancelDialog(DownloadFragment downloadFragment, Context context) {
        super(context);
        this.fragment = downloadFragment;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        this.fragment.onDialogDismissed();
    }
}
