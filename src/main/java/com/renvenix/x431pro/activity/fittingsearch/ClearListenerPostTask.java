/*
 * Posted when a VIN is known to have no data; clears the manager's listener on the main thread.
 */
package com.renvenix.x431pro.activity.fittingsearch;

final class ClearListenerPostTask implements Runnable {
    final SaveMoneyManager owner;

    ClearListenerPostTask(SaveMoneyManager owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.listener = null;
    }
}
