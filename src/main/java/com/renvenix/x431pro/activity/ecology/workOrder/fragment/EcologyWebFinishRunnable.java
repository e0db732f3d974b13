/*
 * Runnable that, when run, calls exitOrBackToMain on the held PickUpWebActivity to leave the
 * pick-up web flow.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import com.renvenix.x431pro.activity.ecology.pickup.PickUpWebActivity;

final class EcologyWebFinishRunnable implements Runnable {
    final EcologyWebFragment fragment;
    final PickUpWebActivity  activity;

    EcologyWebFinishRunnable(EcologyWebFragment fragment, PickUpWebActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.exitOrBackToMain();
    }
}
