/*
 * Refreshes the bottom-left info text once work order data is loaded: for result code 1 on an
 * attached fragment it builds three lines from the work order and passes them to the fragment.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.text.TextUtils;

import com.renvenix.common.log.Logger;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.activity.ecology.workOrder.listener.ItemSelectListener;

/**
 * 工单数据加载回调.
 */
final class WorkOrderInfoListener implements ItemSelectListener {

    final VehicleCheckFragment fragment;

    WorkOrderInfoListener(VehicleCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int resultCode) {
        // isAdded guards the getActivity call below, which returns null for a detached fragment;
        // any other result code is ignored.
        if (resultCode == 1 && fragment.isAdded()) {
            Logger.info("work_order", "----更新work_order info----:" + fragment.workOrder.toString());
            // The lines are the plate; then brand, model and year joined by spaces (brand A, model
            // B and year Y give "A B Y"); then the VIN after its label, or an empty string when no
            // VIN is set.
            String infos[] = new String[] {
                    fragment.workOrder.getPlate_number(), fragment.workOrder.getCar_brand() + " "
                            + fragment.workOrder.getCar_model() + " "
                            + fragment.workOrder.getYear(), TextUtils.isEmpty(fragment.workOrder
                            .getVin()) ? "" : fragment.getActivity().getResources()
                            .getString(R.string.vin_code)
                            + " " + fragment.workOrder.getVin()
            };
            fragment.updataBottomLeftText(infos);
        }
    }
}
