package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.activity.ExitConfirmActivity;

/**
 * The page reports the order completed: the work-order screen returns to its list (its
 * OrderCompletedReceiver) and the page closes.
 */
final class CompletedRunnable implements Runnable {
    final EcologyWebFragment fragment;
    final Activity activity;

    CompletedRunnable(EcologyWebFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.sendBroadcast(new Intent("RECEIVER_ACTION_COMPLETED"));
        if (activity instanceof ExitConfirmActivity) {
            ((ExitConfirmActivity) activity).exitOrBackToMain();
        } else {
            activity.finish();
        }
    }
}
