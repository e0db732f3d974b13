/*
 * Sleeps in one-second steps while WaitHelper reports waiting for 10000, logging any interrupt and
 * carrying on, then sends 1000 to the reset fragment's handler to reload data.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.activity.golo.others.WaitHelper;

/**
 * 复位页忙状态轮询
 */
final class ResetPollTask implements Runnable {
    private final CarIconFragmentForReset resetFragment;

    ResetPollTask(CarIconFragmentForReset resetFragment) {
        this.resetFragment = resetFragment;
    }

    @Override
    public void run() {
        while (WaitHelper.isWaiting(10000)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error("jdoe", e);
            }
        }
        resetFragment.handler.sendEmptyMessage(1000);
    }
}
