/*
 * Runs the activity's initInBackground on whatever thread executes it; WelcomeHandler starts it on
 * a new thread when it handles message 1008.
 */
package com.renvenix.x431.europro4;

final class InitRunnable implements Runnable{
    final WelcomeHandler welcomeHandler;

    InitRunnable(WelcomeHandler welcomehandler) {
        welcomeHandler = welcomehandler;
    }

    @Override
    public final void run() {
        welcomeHandler.activity.initInBackground();
    }
}
