package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.im.ImManager;

/**
 * The count of unread messages changed: the remote diagnosis tile shows the new count.
 */
final class SmallEcologyMessageReceiver extends BroadcastReceiver {
    final SmallEcologyDiagFragment fragment;

    SmallEcologyMessageReceiver(SmallEcologyDiagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("mineMessageNumChanged".equals(intent.getAction())) {
            fragment.setRemoteItemState(ImManager.getInstance(context).getUnreadCount());
        }
    }
}
