/*
 * Acts on the outcome of a permission request. A full grant starts the startup chain; either kind
 * of denial shows a dialog built from the location, sdcard, camera and sim strings; and the
 * settings choice closes the activity.
 */
package com.renvenix.x431.europro4;

import android.os.HandlerThread;
import android.os.Message;

import com.renvenix.x431pro.activity.PermissionCallback;

final class WelcomeInitCallback implements PermissionCallback {
    final WelcomeActivity activity;

    WelcomeInitCallback(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public final void onAllGranted() {
        // start() must come before getLooper(), which waits for the started thread's Looper. The
        // handler then runs every step of the chain on that thread, beginning with 1008.
        activity.commandThread = new HandlerThread("command");
        activity.commandThread.start();
        activity.commandHandler = new WelcomeHandler(activity, activity.commandThread.getLooper());
        Message obtainMessage = activity.commandHandler.obtainMessage(1008);
        activity.commandHandler.sendMessage(obtainMessage);
    }

    @Override
    public final void onAllDeniedPermanently() {
        activity.showPermissionDialog(activity.getResources().getString(R.string.location), activity.getResources().getString(R.string.sdcard), activity.getResources().getString(R.string.camera), activity.getResources().getString(R.string.sim));
    }

    @Override
    public final void onSettingsClick() {
        activity.finish();
    }

    @Override
    public final void onSomeDenied() {
        activity.showPermissionDialog(activity.getResources().getString(R.string.location), activity.getResources().getString(R.string.sdcard), activity.getResources().getString(R.string.camera), activity.getResources().getString(R.string.sim));
    }
}
