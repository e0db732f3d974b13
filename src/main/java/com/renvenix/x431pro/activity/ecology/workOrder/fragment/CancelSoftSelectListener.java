/*
 * Handles the cancel button of the software selection dialog opened by DiagnoseEventReceiver: it
 * closes the dialog and broadcasts a selection of -1 through the fragment's activity.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 软件选择事件回调.
 */
final class CancelSoftSelectListener implements
                                     android.content.DialogInterface.OnClickListener {
    /**
     * Cached wrapping DiagnoseEventReceiver object.
     */
    final DiagnoseEventReceiver receiver;

    CancelSoftSelectListener(DiagnoseEventReceiver _receiver) {
        receiver = _receiver;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 取消选择，设置为-1
        dialog.dismiss();
        Intent selectSoft = new Intent();
        selectSoft.setAction("X431_SELECT_DIAG_SOFT");
        selectSoft.putExtra("select_item", -1);
        // Uses the same action and extra key as SoftSelectItemListener, so the listener of this
        // broadcast gets -1 where a list index would otherwise be.
        receiver.fragment.getActivity().sendBroadcast(selectSoft);
    }
}
