package com.renvenix.x431pro.activity.diagnose.view;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Ends a remote diagnosis whose exit got no answer in time: on the main thread the handler takes
 * it as stopped (state 100).
 */
public final class ExitTimeoutTask extends TimerTask {
    final RemoteDiagStateHandler handler;

    public ExitTimeoutTask(RemoteDiagStateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handler.timeoutTask == ExitTimeoutTask.this) {
                    handler.timeoutTask = null;
                    handler.handleMessage(100);
                }
            }
        });
    }
}
