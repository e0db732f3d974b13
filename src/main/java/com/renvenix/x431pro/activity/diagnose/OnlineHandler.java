/*
 * Handler for the online car-icon fragment. Message 1000, which OnlineStatusPollTask sends to the
 * fragment's handler, reloads the software list, and other codes are ignored.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.os.Message;

/**
 * 在线更新列表Handler
 */
final class OnlineHandler extends Handler {
    private final CarIconFragmentForOnline onlineFragment;

    OnlineHandler(CarIconFragmentForOnline onlineFragment) {
        this.onlineFragment = onlineFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            onlineFragment.loadSoftwareList();
            break;
        default:
            break;
        }
    }
}
