/*
 * Takes the package name from the intent's data URI (the scheme-specific part, as
 * "com.example.app" in "package:com.example.app") and hands it to the download fragment.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the download screen which app the system has just installed.
 */
final class PackageAddedReceiver extends BroadcastReceiver {
    final DownloadFragment fragment;

    PackageAddedReceiver(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts without data or without a scheme-specific part are ignored, so onPackageAdded
        // never receives null.
        if (intent.getData() != null && intent.getData().getSchemeSpecificPart() != null) {
            fragment.onPackageAdded(intent.getData().getSchemeSpecificPart());
        }
    }
}
