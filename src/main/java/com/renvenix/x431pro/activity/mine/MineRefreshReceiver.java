package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "refreshtip", "login" and "logout": the message count may have changed, so the badge is asked to
 * refresh (only while a user is signed in).
 */
final class MineRefreshReceiver extends BroadcastReceiver {
    final MineFragment fragment;

    MineRefreshReceiver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.getActivity() != null) {
            MineFragment.sendMessageNumChanged(fragment);
        }
    }
}
