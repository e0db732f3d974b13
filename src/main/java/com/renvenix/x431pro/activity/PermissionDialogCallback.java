/*
 * Negative-button handler of the permission dialog; it reports onSettingsClick to the activity's
 * current callback and does nothing when no callback is stored.
 */
package com.renvenix.x431pro.activity;

final class PermissionDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final PermissionActivity activity;

    PermissionDialogCallback(PermissionActivity permissionactivity) {
        this.activity = permissionactivity;
    }

    @Override
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog,
            com.afollestad.materialdialogs.DialogAction which) {
        if (activity.callback != null)
            activity.callback.onSettingsClick();
    }
}
