/*
 * Dismisses the AITEquipmentFragment's unbind dialog and does nothing else.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

/**
 * Closes the unbind dialog without unbinding.
 */
final class UnbindCancelClickListener implements View.OnClickListener {
    final AITEquipmentFragment fragment;

    UnbindCancelClickListener(AITEquipmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.unbindDialog.dismiss();
    }
}
