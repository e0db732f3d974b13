/*
 * Runnable posted to the main handler after a failed year-id request; clears the manager's
 * listener.
 */
package com.renvenix.x431pro.activity.fittingsearch;

final class ClearListenerAltTask implements Runnable {
    final SaveMoneyManager owner;

    ClearListenerAltTask(SaveMoneyManager owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.listener = null;
    }
}
