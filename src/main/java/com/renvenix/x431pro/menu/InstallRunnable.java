/*
 * Installs an APK silently on a pool thread for ToolInstaller. A result of 0 counts as success,
 * which marks the tool available and sends the clear broadcast; any other result changes nothing.
 */
package com.renvenix.x431pro.menu;

import android.content.Context;

import com.renvenix.x431pro.utils.NetworkUtils;

final class InstallRunnable implements Runnable {
    final ToolInstaller owner;

    final Context context;

    final String apkPath;

    InstallRunnable(ToolInstaller owner, Context context, String apkPath) {
        this.owner = owner;
        this.context = context;
        this.apkPath = apkPath;
    }

    @Override
    public final void run() {
        int errorCode = NetworkUtils.installApk(context,
                apkPath);
        if (errorCode == 0) {
            ToolInstaller.toolAvailable = true;
            ToolInstaller.sendClearBroadcast(context);
        }
    }
}
