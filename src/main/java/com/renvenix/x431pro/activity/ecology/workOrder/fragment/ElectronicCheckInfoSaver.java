/*
 * Function dialog that writes edited description, fillting and solution text back into the
 * electronic-check fragment's reportData. It uploads the report once if any of the three values
 * actually changed.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.content.Context;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.ElectronicInfo;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.FunctionDialogBase;

final class ElectronicCheckInfoSaver extends FunctionDialogBase {
    final VehicleElectronicCheckFragment fragment;

    ElectronicCheckInfoSaver(VehicleElectronicCheckFragment fragment, Context context, ElectronicInfo info) {
        super(context, info);
        this.fragment = fragment;
    }

    @Override
    public final void saveFields(String description, String fillting, String solution) {
        // One shared flag means editing all three fields still causes a single upload, and
        // resubmitting identical text causes none.
        boolean changed = false;
        // The stored values must be non-null, because equals is called on them. A null incoming
        // value simply counts as a change.
        if (!fragment.reportData.getmDescription().equals(description)) {
            fragment.reportData.setmDescription(description);
            changed = true;
        }
        if (!fragment.reportData.getmFillting().equals(fillting)) {
            fragment.reportData.setmFillting(fillting);
            changed = true;
        }
        if (!fragment.reportData.getmSolution().equals(solution)) {
            fragment.reportData.setmSolution(solution);
            changed = true;
        }
        if (changed) {
            fragment.uploadReport();
        }
    }
}
