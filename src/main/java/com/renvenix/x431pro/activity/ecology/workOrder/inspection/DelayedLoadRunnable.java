/*
 * Posts a DelayedRetryRunnable on the manager's handler so that it runs 2000 ms later.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.inspection;

final class DelayedLoadRunnable implements Runnable {
    final InitCallback owner;
    DelayedLoadRunnable(InitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.handler.postDelayed(new DelayedRetryRunnable(this), 2000);
    }
}
