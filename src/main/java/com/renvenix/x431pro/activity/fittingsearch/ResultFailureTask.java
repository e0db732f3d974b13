/*
 * Posted when the year-id lookup returns a non-zero code; reads the response message, then clears
 * the manager's listener on the main thread.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import com.renvenix.x431pro.activity.fittingsearch.model.YearidResponse;

final class ResultFailureTask implements Runnable {
    final SaveMoneyManager owner;
    final YearidResponse result;

    ResultFailureTask(SaveMoneyManager owner, YearidResponse result) {
        this.owner = owner;
        this.result = result;
    }

    public final void run() {
        result.getMessage();
        owner.listener = null;
    }
}
