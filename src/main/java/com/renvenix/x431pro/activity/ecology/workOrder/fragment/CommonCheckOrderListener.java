/*
 * Action listener for the common-check fragment. A selected position is ignored. A selected text
 * refills the fragment's custom-item adapter from the customItems list of the shared
 * CheckItemManager singleton.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItemManager;
import com.renvenix.x431pro.activity.ecology.workOrder.listener.ActionListener;

final class CommonCheckOrderListener implements ActionListener {
    final VehicleCommonCheckFragment fragment;

    CommonCheckOrderListener(VehicleCommonCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionSelected(int position) {
    }

    @Override
    public final void onTextSelected(String text) {
        // The selected text itself is not read; the adapter is simply reset to whatever the
        // singleton holds now.
        fragment.customItemAdapter.setItems(CheckItemManager.getInstance().customItems);
    }
}
