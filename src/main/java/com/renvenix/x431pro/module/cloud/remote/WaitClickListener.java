/*
 * Wait-button handler for the waiting dialog that RemoteMessageHandler builds. Its onClick takes
 * no action of its own.
 */
package com.renvenix.x431pro.module.cloud.remote;

import android.view.View;

final class WaitClickListener implements View.OnClickListener {
    final RemoteMessageHandler handler;

    WaitClickListener(RemoteMessageHandler remotemessagehandler) {
        handler = remotemessagehandler;
    }

    @Override
    public final void onClick(View view) {
        // noop
    }
}
