package com.renvenix.x431pro.activity.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.renvenix.x431pro.data.LoginHelper;

/**
 * LoginChangeReceiver checks for upgrades when the login serial number changes
 */
final class LoginChangeReceiver extends BroadcastReceiver {

    /**
     * Constructor
     */
    LoginChangeReceiver(UpgradeManager manager) {
        super();
        owner = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only a logged-in user triggers a check. A zero-delay post runs it after onReceive
        // returns rather than inside it.
        if (LoginHelper.isLoggedIn(owner.context)) {
            new Handler().postDelayed(new UpgradeCheckTask(owner), 0);
        }
    }

    /**
     * owner represents the upgrade manager
     */
    final UpgradeManager owner;
}
