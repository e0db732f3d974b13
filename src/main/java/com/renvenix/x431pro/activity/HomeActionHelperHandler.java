/*
 * Forwards every message it receives to UpdateChecker.onMessage, passing the helper's context and
 * the message's what code and ignoring the other message fields.
 */
package com.renvenix.x431pro.activity;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.utils.UpdateChecker;

final class HomeActionHelperHandler extends Handler {
    final HomeActionHelper helper;

    HomeActionHelperHandler(HomeActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void handleMessage(Message msg) {
        UpdateChecker.onMessage(this.helper.context, msg.what);
    }
}
