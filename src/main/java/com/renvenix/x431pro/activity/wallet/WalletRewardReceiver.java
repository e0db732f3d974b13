/*
 * Reloads the reward fragment's data when a broadcast says the logged-in serial number changed or
 * the user logged out; every other action is ignored.
 */
package com.renvenix.x431pro.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WalletRewardReceiver extends BroadcastReceiver {
    final WalletRewardFragment fragment;

    WalletRewardReceiver(WalletRewardFragment walletRewardFragment) {
        fragment = walletRewardFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // The constant-first equals keeps a null action from throwing; it simply matches neither
        // branch.
        if ("login_change_serialno".equals(action))
            fragment.loadData();
        else
        if ("logout".equals(action))
            fragment.loadData();
    }
}
