/*
 * Handles the confirm click of StorageHelper.showConfirmDialog: it starts one of two fixed
 * external activities, then ends this app's own process.
 */
package com.renvenix.x431pro.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.common.prefs.PreferenceHelper;

final class SwitchAppClickListener implements View.OnClickListener {
    final Context context;

    SwitchAppClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent();

            // The boolean preference picks the component; when it is unset, the default false
            // selects the second one.
            if (PreferenceHelper.getInstance(context).getBoolean("matco_only_henvy", false)) {
                ComponentName componentName = new ComponentName(
                        "com.matcotools.mobile.diagnostic.mdmax3hd",
                        "com.matcotools.mobile.diagnostic.mdmax3hd.MatcoDiagnosticMAX3HD");
                intent.setComponent(componentName);
            } else {
                ComponentName componentName = new ComponentName(
                        "com.matcotools.mobile.diagnostic.mdmax3",
                        "com.matcotools.mobile.diagnostic.mdmax3.MatcoDiagnosticMAX3");
                intent.setComponent(componentName);
            }
            // NEW_TASK is required because the activity is started through the application context
            // rather than an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GDApplication.getContext().startActivity(intent);
            // The process is killed right after the start call. If the start throws instead, for
            // example when the component is not installed, the catch prints the error and the app
            // keeps running.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
