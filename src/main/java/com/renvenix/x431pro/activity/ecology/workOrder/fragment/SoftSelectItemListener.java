/*
 * Answers the software selection dialog opened by DiagnoseEventReceiver: the tapped list index is
 * broadcast as select_item under X431_SELECT_DIAG_SOFT through the fragment's activity.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.content.DialogInterface;
import android.content.Intent;

final class SoftSelectItemListener implements
       android.content.DialogInterface.OnClickListener {
    /**
     * Cached wrapping DiagnoseEventReceiver object.
     */
    final DiagnoseEventReceiver receiver;

    SoftSelectItemListener(DiagnoseEventReceiver _receiver) {
        receiver = _receiver;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent selectSoft = new Intent();
        selectSoft.setAction("X431_SELECT_DIAG_SOFT");
        // which is the zero-based position in the list built from the split message; the cancel
        // button sends -1 instead.
        selectSoft.putExtra("select_item", which);
        receiver.fragment.getActivity().sendBroadcast(selectSoft);
    }
}
