/*
 * When run, calls onItemSelected(1) on WorkOrderManager's VIN callback; the callback is checked
 * again here because it may have been cleared during the delay.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderManager;

final class DelayedRetryRunnable implements Runnable {
    final DelayedLoadRunnable owner;

    DelayedRetryRunnable(DelayedLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (WorkOrderManager.getInstance().vinCallback != null) {
            WorkOrderManager.getInstance().vinCallback.onItemSelected(1);
        }
    }
}
