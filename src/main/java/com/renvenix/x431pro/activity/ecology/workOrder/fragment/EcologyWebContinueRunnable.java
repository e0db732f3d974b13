/*
 * Runnable that continues a work order. It moves the web fragment to the worklist page for the
 * order's id and opens the order through WorkOrderListFragment. It then broadcasts
 * RECEIVER_ACTION_CONTINUE carrying the order.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.ecology.workOrder.inspection.CheckInitData;

final class EcologyWebContinueRunnable implements Runnable {
    final CheckInitData order;
    final Activity activity;
    final EcologyWebFragment fragment;

    EcologyWebContinueRunnable(EcologyWebFragment ecologyWebFragment, CheckInitData order, Activity activity) {
        fragment = ecologyWebFragment;
        this.order = order;
        this.activity = activity;
    }

    @Override
    public final void run() {
        fragment.goToWorklistPage(order.getOrder_id());
        WorkOrderListFragment.openWorkOrder(order);
        // The action string doubles as the extra key. WorkOrderReceiver reads the CheckInitData
        // back under that same key and opens VehicleCheckFragment with it.
        Intent continueIntent = new Intent("RECEIVER_ACTION_CONTINUE");
        continueIntent.putExtra("RECEIVER_ACTION_CONTINUE", order);
        activity.sendBroadcast(continueIntent);
    }
}
