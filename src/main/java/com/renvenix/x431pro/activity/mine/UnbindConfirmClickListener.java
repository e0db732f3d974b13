/*
 * Handles the confirm button of the unbind dialog by dismissing it, showing a loading dialog and
 * asking AITEquipmentFragment to send the request with code 0x9615.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Confirms the unbinding of fragment.serialNumber: closes the dialog and sends the request.
 */
final class UnbindConfirmClickListener implements View.OnClickListener {
    final AITEquipmentFragment fragment;

    UnbindConfirmClickListener(AITEquipmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The confirm dialog is closed first, so only the loading dialog stays on screen while the
        // request runs.
        fragment.unbindDialog.dismiss();
        LoadingDialog.show(fragment.mContext, fragment.mContext.getString(R.string.ait_loading_tip), true);
        fragment.request(0x9615);
    }
}
