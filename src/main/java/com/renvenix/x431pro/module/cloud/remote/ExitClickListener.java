/*
 * Exit-button handler for the waiting dialog that RemoteMessageHandler builds: a click stops
 * ImManager, reached through the handler's owner context.
 */
package com.renvenix.x431pro.module.cloud.remote;

import android.view.View;

import com.renvenix.im.ImManager;

final class ExitClickListener implements View.OnClickListener {
    final RemoteMessageHandler handler;

    ExitClickListener(RemoteMessageHandler remotemessagehandler) {
        handler = remotemessagehandler;
    }

    @Override
    public final void onClick(View view) {
        ImManager.getInstance(handler.owner.context).stop();
    }
}
