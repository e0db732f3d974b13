package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.content.Intent;

import com.renvenix.x431pro.activity.ecology.pickup.PickUpWebActivity;

/**
 * After the web page finishes, asks the order list to refresh and closes the pick-up page.
 */
final class EcologyWebRefreshRunnable implements Runnable {
    final EcologyWebFragment fragment;
    final PickUpWebActivity activity;

    EcologyWebRefreshRunnable(EcologyWebFragment fragment, PickUpWebActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setAction("RECEIVER_REFRESH_ORDER_DATA");
        // The broadcast goes out before the activity finishes, while the activity can still send
        // it.
        this.activity.sendBroadcast(intent);
        this.activity.exitOrBackToMain();
    }
}
