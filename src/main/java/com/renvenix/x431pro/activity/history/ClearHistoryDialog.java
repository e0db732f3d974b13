/*
 * Confirmation dialog for deleting history records. On confirm, it issues request 10012, shows a
 * loading dialog with the owner's listener and leaves edit mode; cancel does nothing.
 */
package com.renvenix.x431pro.activity.history;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class ClearHistoryDialog extends ConfirmDialogHelper {
    final BottomMenuClickListener outer;
    ClearHistoryDialog(BottomMenuClickListener outer) {
        this.outer = outer;
    }
    @Override
    public final void onConfirm() {
        // Reset first because loadDevices breaks out of its loop while loading is true.
        outer.outer.loading = false;
        outer.outer.request(10012, false);
        LoadingDialog.show(outer.outer.context, outer.outer.context.getString(R.string.custom_diaglog_message), outer.outer.listener);
        if(outer.outer.editMode){
            outer.outer.editMode = false;
        }
    }

    @Override
    public final void onCancel() {

    }
}
