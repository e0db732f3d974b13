/*
 * Holds the shared state of a remote diagnosis session in a lazily created singleton: the message
 * handler, the web-remote bundle, the diagnose listener, the IM listener and the application
 * context. RemoteMessageHandler reads these fields through its owner reference. setWebRemoteBundle
 * also asks imSession to refresh, and stopIm ends the ImManager session. launchWebRemote clears
 * the bundle and starts an activity with the ACTION_SELECT_WEB_REMOTE_SOFT action.
 */
package com.renvenix.x431pro.module.cloud.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.im.ImManager;
import com.renvenix.im.listener.RemoteInfoListener;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseMenuCallback;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.utils.ThemeUtils;

/**
 * 远程会话管理，所有用到远程诊断，我们通过此类来管理
 */
public class RemoteSessionManager {

    /**
     * Built during field initialization, before context is assigned. The handler's constructor
     * only stores the owner, and it reads context later, when messages arrive.
     */
    public RemoteMessageHandler handler = new RemoteMessageHandler(this);
    /**
     * WEB远程信息
     */
    public Bundle webRemoteBundle = null;
    public DiagnoseMenuCallback diagnoseListener = null;

    public boolean remoteActive = false;

    /**
     * volatile together with the double null check in getInstance makes sure other threads see a
     * fully constructed instance. Only the first caller inside the lock creates it.
     */
    public static volatile RemoteSessionManager instance = null;

    /**
     * 单例
     *
     * @return
     */
    public static RemoteSessionManager getInstance() {
        if (instance == null) {
            synchronized (RemoteSessionManager.class) {
                if (instance == null)
                    instance = new RemoteSessionManager();
            }
        }
        return instance;
    }

    public Context context = GDApplication.getContext();


    /**
     * WEB远程信息
     *
     * @param webRemoteBundle
     */
    public final void setWebRemoteBundle(Bundle webRemoteBundle) {
        this.webRemoteBundle = webRemoteBundle;
        // imSession may still be null. The bundle is stored either way, and the refresh happens
        // only when a listener is set.
        if (imSession != null) {
            imSession.refreshRemoteState();
        }
    }

    public RemoteInfoListener imSession = null;

    /**
     * 中断当前远程诊断
     */
    public final void stopIm() {
        ImManager.getInstance(context).stop();
    }

    /**
     * 启动WEB远程软件
     */
    public final void launchWebRemote() {
        // Cleared first, so a fresh bundle has to be supplied through setWebRemoteBundle before
        // message 12299 reads it.
        webRemoteBundle = null;
        Intent intent = null;
        // With a custom launcher the intent targets the launcher class in the theme package.
        // Otherwise it targets GoloFunctionActivity directly.
        if (ThemeUtils.isCustomLauncher()) {
            ComponentName componentName = new ComponentName(ThemeUtils.getPackageName(context), GDApplication.getLauncherClassName());
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(componentName);
        } else {
            intent = new Intent(context, GoloFunctionActivity.class);
        }
        // Replaces ACTION_MAIN in the launcher case, so both paths carry the same action.
        intent.setAction("ACTION_SELECT_WEB_REMOTE_SOFT");
        // context is the application's: the screen starts in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
