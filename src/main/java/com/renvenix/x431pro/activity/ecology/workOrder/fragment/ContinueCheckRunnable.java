package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.content.Intent;

import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderWebActivity;

/**
 * Continues the vehicle check of the order shown on the page: the work-order list takes the
 * broadcast and opens the check screen, and the page goes back to it.
 */
final class ContinueCheckRunnable implements Runnable {
    final EcologyWebFragment fragment;
    final WorkOrderWebActivity activity;

    ContinueCheckRunnable(EcologyWebFragment fragment, WorkOrderWebActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Same key as the action, which WorkOrderReceiver reads back. The check items were already
        // loaded when the page finished (EcologyWebFragment.onWebReady).
        Intent continueIntent = new Intent("RECEIVER_ACTION_CONTINUE");
        continueIntent.putExtra("RECEIVER_ACTION_CONTINUE", activity.orderBean);
        activity.sendBroadcast(continueIntent);
        activity.exitOrBackToMain();
    }
}
