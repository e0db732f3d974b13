package com.renvenix.x431pro.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Result of an install asked for by broadcast. As with a silent install, only result 0 marks the
 * tool available and sends the clear broadcast.
 */
final class InstallResultReceiver extends BroadcastReceiver {
    final ToolInstaller owner;

    InstallResultReceiver(ToolInstaller owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("result", -1) == 0) {
            ToolInstaller.toolAvailable = true;
            ToolInstaller.sendClearBroadcast(context);
        }
    }
}
