/*
 * Keeps one binding to TimeService for the whole app and hands the service the current main
 * activity's result handler. bind binds once through the application context; after that it only
 * swaps the activity and registers again. register sends message 2000, whose replyTo carries the
 * handler, and only does so once the service is connected.
 */
package com.renvenix.x431pro.module.hirepurchase;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.renvenix.x431pro.activity.MainActivity;

/**
 * 主界面与TimeService的连接：连上后把主界面的结果读取者交给服务（消息2000），
 * 服务之后的检测（每小时提醒、切换序列号）都回复给它
 */
final class TimeServiceConnection implements ServiceConnection {
    private static TimeServiceConnection connection;
    private MainActivity activity;
    private Messenger service;

    private TimeServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    static synchronized void bind(MainActivity activity) {
        if (connection == null) {
            connection = new TimeServiceConnection(activity);
            // Binding through the application context ties the binding to the application rather
            // than to the activity that asked for it.
            Context context = activity.getApplicationContext();
            context.bindService(new Intent(context, TimeService.class), connection,
                    Context.BIND_AUTO_CREATE);
        } else if (connection.activity != activity) {
            connection.activity = activity;
            connection.register();
        }
    }

    private synchronized void register() {
        if (service == null) {
            // Nothing can be sent before onServiceConnected. The activity is registered there once
            // the connection comes up.
            return;
        }
        Message message = Message.obtain(null, 2000, activity);
        // Each registration gets a new handler, bound to the activity of that moment, to receive
        // the service's replies.
        message.replyTo = new Messenger(new HirePurchaseResultHandler(activity));
        try {
            service.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (this) {
            // A host that does not run the service hands no binder.
            service = binder == null ? null : new Messenger(binder);
        }
        register();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (this) {
            service = null;
        }
    }
}
