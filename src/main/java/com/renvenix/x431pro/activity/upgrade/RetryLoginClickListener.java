/*
 * Click listener that UpgradeHandler sets as the confirm action of the login-conflict dialog. It
 * sends message 6, with both args 0, to the fragment's handler field.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Message;
import android.view.View;

final class RetryLoginClickListener implements View.OnClickListener {
    final UpgradeHandler handler;

    RetryLoginClickListener(UpgradeHandler hvr) {
        handler = hvr;
    }

    @Override
    public final void onClick(View v) {
        Message retryLoginMessage = handler.fragment.handler.obtainMessage(6,
                                                                           0, 0);
        handler.fragment.handler.sendMessage(retryLoginMessage);
    }
}
