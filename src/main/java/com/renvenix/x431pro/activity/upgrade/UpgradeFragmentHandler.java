/*
 * Maps message codes to user feedback on the upgrade fragment. Codes 0 to 2 close the loading
 * dialog and toast a timeout, a data failure or a download state. Codes 3 and 4 toast without
 * touching the dialog. Codes 100 to 102 show pending popup 0, 1 or 2, each with its matching
 * stored popup. Other codes are ignored.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Handler;
import android.os.Message;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class UpgradeFragmentHandler extends Handler {
    final UpgradeFragment fragment;

    UpgradeFragmentHandler(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The dialog is closed before the toast so the message is not shown behind a
                // spinner.
                LoadingDialog.dismiss(this.fragment.mContext);
                ToastUtils.show(this.fragment.mContext, R.string.timeout);
                return;
            case 1:
                LoadingDialog.dismiss(this.fragment.mContext);
                ToastUtils.show(this.fragment.mContext, R.string.get_data_fail);
                return;
            case 2:
                LoadingDialog.dismiss(this.fragment.mContext);
                ToastUtils.show(this.fragment.mContext, R.string.down_state_8);
                return;
            case 3:
                // No dismiss here, so a loading dialog that is open stays open.
                ToastUtils.show(this.fragment.mContext, R.string.onlineprograming_tip_filenull_downfail);
                return;
            case 4:
                ToastUtils.show(this.fragment.mContext, R.string.down_state_3);
                return;
            case 100:
                // The index passed and the stored popup field must match; for example, code 101
                // pairs index 1 with pendingPopupTwo.
                this.fragment.showPendingPopup(0, this.fragment.pendingPopupOne);
                return;
            case 101:
                this.fragment.showPendingPopup(1, this.fragment.pendingPopupTwo);
                return;
            case 102:
                this.fragment.showPendingPopup(2, this.fragment.pendingPopupThree);
                return;
            default:
                return;
        }
    }
}
