/*
 * Forwards every broadcast it receives to its owner's refreshCounts and ignores the intent's
 * content.
 */
package com.renvenix.x431pro.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "show_update": the upgrade badge is counted again.
 */
final class ShowUpdateReceiver extends BroadcastReceiver {
    final BadgeController owner;

    ShowUpdateReceiver(BadgeController owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.refreshCounts();
    }
}
