/*
 * Takes the three text fields saved from the inspection dialog, copies each one that differs onto
 * the activity's work order, and uploads the order once, only if at least one field changed.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.ElectronicInfo;
import com.renvenix.x431pro.activity.ecology.workOrder.inspection.FunctionDialogBase;

final class MineModelSaveCallback extends FunctionDialogBase {
    final MineModelActivity activity;
    
    MineModelSaveCallback(MineModelActivity mineModelActivity, Context con, ElectronicInfo electronicInfo) {
        super(con, electronicInfo);
        activity = mineModelActivity;
    }
    
    @Override
    public final void saveFields(String description, String fillting, String solution) {
        // Each comparison calls equals on the stored value, so all three getters must return
        // non-null; a dialog saved with no changes triggers no upload.
        boolean isChanged = false;
        if (!activity.workOrder.getmDescription().equals(description)) {
            activity.workOrder.setmDescription(description);
            isChanged = true;
        }
        if (!activity.workOrder.getmFillting().equals(fillting)) {
            activity.workOrder.setmFillting(fillting);
            isChanged = true;
        }
        if (!activity.workOrder.getmSolution().equals(solution)) {
            activity.workOrder.setmSolution(solution);
            isChanged = true;
        }
        if (isChanged) {
            MineModelActivity.uploadWorkOrder(activity);
        }
    }
}
