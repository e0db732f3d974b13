/*
 * Acts on page-load messages for the detail activity. Message 1, sent when a page finishes, hides
 * the loading view. Messages 0 and 2, page start and progress, are accepted with no effect. Any
 * other code goes to the base Handler.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Page handle message
 */
final class UpgradeDetailHandler extends Handler {
    final UpgradeDetailActivity activity;

    UpgradeDetailHandler(UpgradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 2:
                break;
            case 1:
                // The loading view is hidden only after the page has finished, not as progress
                // arrives.
                this.activity.loadingView.setVisibility(View.GONE);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
