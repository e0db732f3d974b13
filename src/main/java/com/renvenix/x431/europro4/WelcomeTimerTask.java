/*
 * Marks the timeout on the Timer thread and enters the main screen only if initialization has
 * already finished; otherwise WelcomeHandler's 1009 step does it.
 */
package com.renvenix.x431.europro4;

import java.util.TimerTask;

final class WelcomeTimerTask extends TimerTask {
    final WelcomeActivity activity;

    WelcomeTimerTask(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public final void run() {
        activity.isTimeOut = true;
        if (activity.isInitFinished) {
            activity.enterMain();
        }
    }
}
