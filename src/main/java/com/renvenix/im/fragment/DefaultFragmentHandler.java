/*
 * Handles DefaultFragment messages. Message 40994 makes the default text and logo image visible,
 * and every other message is ignored.
 */
package com.renvenix.im.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DefaultFragmentHandler extends Handler {
    final DefaultFragment fragment;

    DefaultFragmentHandler(DefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 40994:
                // If either view is null, neither one is shown.
                if (!(this.fragment.defaultText == null || this.fragment.logoImage == null)) {
                    this.fragment.defaultText.setVisibility(View.VISIBLE);
                    this.fragment.logoImage.setVisibility(View.VISIBLE);
                    break;
                }
        }
    }
}
