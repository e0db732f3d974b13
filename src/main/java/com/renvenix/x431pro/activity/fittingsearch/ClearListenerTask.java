/*
 * Posted after year ids are saved; carries the received bmIds list and clears the manager's
 * listener on the main thread.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import java.util.List;

final class ClearListenerTask implements Runnable {
    final SaveMoneyManager owner;
    final List bmIds;

    ClearListenerTask(SaveMoneyManager owner, List bmIds) {
        this.owner = owner;
        this.bmIds = bmIds;
    }

    public final void run() {
        owner.listener = null;
    }
}
