/*
 * When message 1 arrives, points the feedback adapter at the fragment's diagnosis log list and
 * redraws it on the handler's thread. Any other message code is ignored.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Handler;
import android.os.Message;

final class FeedbackHandler extends Handler {
    final OneKeyFeedbackFragment fragment;

    FeedbackHandler(OneKeyFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:

                fragment.adapter.items = fragment.items_diagnosis_log;
                fragment.adapter.notifyDataSetChanged();
                break;
        }
    }

}
