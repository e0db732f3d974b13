/*
 * Runnable that polls WaitHelper with 10000 once a second while it reports waiting, then sends
 * message 1000 to the online fragment's handler.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.golo.others.WaitHelper;

/**
 * 在线更新忙状态轮询
 */
final class OnlineStatusPollTask implements Runnable {
    private final CarIconFragmentForOnline onlineFragment;

    OnlineStatusPollTask(CarIconFragmentForOnline onlineFragment) {
        this.onlineFragment = onlineFragment;
    }

    @Override
    public void run() {
        // An interrupt only prints the stack trace, and polling continues.
        while (WaitHelper.isWaiting(10000)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        onlineFragment.handler.sendEmptyMessage(1000);
    }
}
