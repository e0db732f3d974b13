/*
 * Shows a confirm dialog with the network-unavailable message. Its retry button calls the
 * fragment's onResume directly, repeating whatever the fragment does on resuming, and the cancel
 * button has no listener.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * The e-mail information could not be fetched (no network): asks to try again.
 */
final class RetryDialog {
    final EmailInformationFragment fragment;
    final Context context;

    RetryDialog(EmailInformationFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Returns the dialog after showing it, so the caller can keep a reference to it.
     */
    ConfirmDialog showDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context, R.string.dialog_title_default, R.string.common_network_unavailable);
        dialog.setPositiveButton(R.string.btn_retry, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onResume();
            }
        });
        dialog.setNegativeButton(R.string.cancel, true, null);
        dialog.show();
        return dialog;
    }
}
