/*
 * Receives the outcome of a check item upload and closes the form either way. It hides the loading
 * dialog, marks the item uploaded or not, passes the item's result text and black to the listener,
 * and dismisses the dialog, with an extra toast on error.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import android.os.Bundle;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.module.base.Callback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class UploadResultHandler implements Callback {
    final CheckItemInfoDialog dialog;

    UploadResultHandler(CheckItemInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Bundle data) {
        LoadingDialog.dismissDialog(dialog.context);
        dialog.checkItem.setUploaded(true);
        dialog.actionListener.onTextSelected(dialog.checkItem.getResult_option());
        dialog.actionListener.onPositionSelected(dialog.colorBlack);
        // uploading is still true here, so this dismiss keeps the local photo file.
        dialog.dismiss();
    }

    @Override
    public final void onError(int errorCode) {
        LoadingDialog.dismissDialog(dialog.context);
        dialog.checkItem.setUploaded(false);
        ToastUtils.show(dialog.context, dialog.context.getString(R.string.ecology_record_upload_failed));
        dialog.actionListener.onTextSelected(dialog.checkItem.getResult_option());
        dialog.actionListener.onPositionSelected(dialog.colorBlack);
        dialog.dismiss();
    }
}
