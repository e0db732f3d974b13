package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Settings button of the permission dialog: opens the app's system settings page; coming back
 * (request 199) checks the denied permissions again.
 */
final class PermissionSettingsCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final PermissionActivity activity;

    PermissionSettingsCallback(PermissionActivity permissionactivity) {
        this.activity = permissionactivity;
    }

    @Override
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog,
            com.afollestad.materialdialogs.DialogAction which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 199);
    }
}
