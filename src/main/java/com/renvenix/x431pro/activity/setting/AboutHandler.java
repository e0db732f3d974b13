/*
 * Receives update-check results as messages and passes each message's what code, with the
 * fragment's mContext, to UpdateChecker.handleResult on this handler's thread.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.utils.UpdateChecker;

/**
 * 关于界面消息处理Handler
 */
final class AboutHandler extends Handler {
    final AboutFragment fragment;

    AboutHandler(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        UpdateChecker.handleResult(fragment.mContext, msg.what);
    }
}
