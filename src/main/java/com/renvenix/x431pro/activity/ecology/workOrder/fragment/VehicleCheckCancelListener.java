/*
 * Click handler built with a type code. It first dismisses the vehicle-check fragment's
 * alertDialog, then acts on the type. Type 0 runs CheckItemManager.processItem over every group of
 * the external, engine, chassis and in-vehicle systems, then notifies the work-order VIN callback
 * with 1. Type 1 broadcasts X431_CANCEL_DIAGNOSE with select_item set to -1. Any other type only
 * closes the dialog.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckItemManager;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.InspectionGroup;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;

import java.util.List;

final class VehicleCheckCancelListener implements View.OnClickListener {
    final VehicleCheckFragment fragment;
    final int type;

    VehicleCheckCancelListener(VehicleCheckFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Index for the in-vehicle loop only; the other three loops declare their own j.
        int i = 0;
        // Dismissal happens before the switch, so every type code closes the dialog.
        fragment.alertDialog.dismiss();
        switch (type) {
            case 0:
                CheckItemManager checkItemManager = CheckItemManager.getInstance();
                // A system whose group list is null is skipped. An empty list just runs zero
                // iterations.
                if (checkItemManager.externalSystem.getData() != null) {
                    // Each group's data is handed to processItem in list order. The same pattern
                    // repeats for the engine, chassis and in-vehicle systems below.
                    List<InspectionGroup> electronicGroups = checkItemManager.externalSystem.getData();
                    for (int j = 0; j < electronicGroups.size(); j++) {
                        checkItemManager.processItem(electronicGroups.get(j).getData());
                    }
                }
                if (checkItemManager.engineSystem.getData() != null) {
                    List<InspectionGroup> functionGroups = checkItemManager.engineSystem.getData();
                    for (int j = 0; j < functionGroups.size(); j++) {
                        checkItemManager.processItem(functionGroups.get(j).getData());
                    }
                }
                if (checkItemManager.chassisSystem.getData() != null) {
                    List<InspectionGroup> sensorGroups = checkItemManager.chassisSystem.getData();
                    for (int j = 0; j < sensorGroups.size(); j++) {
                        checkItemManager.processItem(sensorGroups.get(j).getData());
                    }
                }
                if (checkItemManager.inVehicleSystem.getData() != null) {
                    List<InspectionGroup> otherGroups = checkItemManager.inVehicleSystem.getData();
                    while (i < otherGroups.size()) {
                        checkItemManager.processItem(otherGroups.get(i).getData());
                        i++;
                    }
                }
                // The VIN callback is optional. When set, it receives 1 only after all four
                // systems have been processed.
                if (WorkOrderManager.getInstance().vinCallback != null) {
                    WorkOrderManager.getInstance().vinCallback.onItemSelected(1);
                }
                return;
            case 1:
                Intent intent = new Intent();
                intent.setAction("X431_CANCEL_DIAGNOSE");
                intent.putExtra("select_item", -1);
                // getActivity returns null once the fragment is detached. The fragment must
                // therefore still be attached when this button is clicked.
                this.fragment.getActivity().sendBroadcast(intent);
                return;
            default:
                return;
        }
    }
}
