/*
 * Runs the welcome screen's startup steps in order on the looper it is given, with each step
 * queueing the next. 1008 starts initInBackground on a separate thread, creates the shortcut and
 * queues 1010; 1010 only queues 1009; 1009 runs CodeInitializer and sets isInitFinished. Together
 * with WelcomeTimerTask it enters the main screen once both the initialization and the timeout are
 * done, whichever finishes last.
 */
package com.renvenix.x431.europro4;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.common.log.Logger;
import com.renvenix.x431pro.data.CodeInitializer;

final class WelcomeHandler extends Handler {
    final WelcomeActivity activity;
    private boolean pending;

    public WelcomeHandler(WelcomeActivity welcomeActivity, Looper looper) {
        super(looper);
        pending = false;
        activity = welcomeActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1008:
                new Thread(new InitRunnable(this)).start();
                activity.createShortcut();
                Logger.debug("WelcomeActivity", "REQ_CREATE_SHORTCUT start");
                Message obtainMessage = activity.commandHandler.obtainMessage(1010);
                activity.commandHandler.sendMessage(obtainMessage);
                return;
            case 1009:
                Logger.debug("WelcomeActivity", "REQ_INIT_CODE start");
                CodeInitializer.init(activity.context);
                activity.isInitFinished = true;
                Logger.debug("WelcomeActivity", new StringBuilder("REQ_INIT_CODE end isTimeOut=").append(activity.isTimeOut).toString());
                // If the timer has not fired yet, WelcomeTimerTask calls enterMain when it does,
                // because isInitFinished is now set.
                if (activity.isTimeOut) {
                    activity.enterMain();
                    return;
                }
                return;
            case 1010:
                Logger.debug("WelcomeActivity", "REQ_CHECK_FIRST_RUN_WITH_CACHE start");
                message = activity.commandHandler.obtainMessage(1009);
                activity.commandHandler.sendMessage(message);
                return;
            default:
        }
    }
}
