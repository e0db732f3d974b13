package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;

import java.util.Timer;

/**
 * Handles the state codes of a remote diagnosis session (100 stopped ... 109 exit). remoteState is
 * how far the session got; an exit that gets no answer is ended by an ExitTimeoutTask on the
 * timer.
 */
public abstract class RemoteDiagStateHandler {
    protected final Context context;
    public int remoteState;
    public final Timer timer = new Timer();
    public ExitTimeoutTask timeoutTask;

    protected RemoteDiagStateHandler(Context context) {
        this.context = context;
    }

    public abstract void handleMessage(int state);

    /** Back to no session: the progress is forgotten and a pending exit timeout cancelled. */
    public void reset() {
        remoteState = 0;
        cancelTimeoutTask();
    }

    public void cancelTimeoutTask() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }
}
