/*
 * Wait dialog for DiagnoseManager flows. A confirmation goes to the DownloadCallback's onCancel
 * when one is set, and the dialog does not dismiss itself in that case.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.content.Context;

import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;
import com.renvenix.x431pro.widget.dialog.BaseDialogHost;

/**
 * 等待对话框
 * 结果为真时通知回调，否则在未禁用时重新显示
 */
public final class WaitDialog extends BaseDialogHost {
    final DiagnoseManager owner;
    final DownloadCallback callback;

    public WaitDialog(DiagnoseManager owner, Context context, DownloadCallback callback) {
        super(context);
        this.owner = owner;
        this.callback = callback;
    }

    // 对话框确认回调
    @Override
    public final void onConfirm(boolean confirmed) {
        if (confirmed) {
            // A wait with no download behind it (a vehicle query) is only closed.
            if (this.callback != null) {
                this.callback.onCancel();
            } else {
                dismiss();
            }
        } else if (!this.owner.waitDialogDisabled) {
            show();
        }
    }

}
