/*
 * Handles the two buttons of the GPS prompt that StoreSettingActivity.startWithGpsCheck shows when
 * the GPS provider is off. Confirming opens the system location settings, and refusing opens the
 * store settings screen anyway.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.renvenix.x431pro.widget.dialog.ConfirmDialogHelper;

final class GpsSettingsDialogCallback extends ConfirmDialogHelper
{
    /**
     * The screen that starts either target, kept for as long as the dialog lives.
     */
    final Activity activity;

    GpsSettingsDialogCallback(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onConfirm()
    {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    // Open the store settings anyway when GPS is refused
    @Override
    public final void onCancel()
    {
        StoreSettingActivity.launch(activity);
    }
}
