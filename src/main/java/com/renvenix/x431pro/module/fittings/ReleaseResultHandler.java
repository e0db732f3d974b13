/*
 * Turns a publish outcome into UI feedback. On success it closes both the loading dialog and the
 * release dialog and shows a success toast. On error it closes only the loading dialog and shows
 * the failure text plus the message, leaving the form open for another try.
 */
package com.renvenix.x431pro.module.fittings;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class ReleaseResultHandler implements ReleaseListener {
    final ReleaseFittingsDialog dialog;

    ReleaseResultHandler(ReleaseFittingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess() {
        LoadingDialog.dismiss(dialog.getContext());
        dialog.dismiss();
        ToastUtils.show(dialog.getContext(), R.string.release_success);
    }

    @Override
    public final void onError(String msg) {
        LoadingDialog.dismiss(dialog.getContext());
        // The message goes on a second line; a null msg is appended as the text "null".
        StringBuilder message = new StringBuilder(dialog.getContext().getString(R.string.release_failure))
                .append("\n")
                .append(msg);
        ToastUtils.show(dialog.getContext(), message.toString());
    }
}
