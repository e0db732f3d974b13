/*
 * Static pass-throughs to android.util.Log, one per level, passing tag and message as given; the
 * private constructor prevents instances.
 */
package com.renvenix.common.log;

import android.util.Log;

/**
 * The app's log over android.util.Log.
 */
public final class Logger {

    private Logger() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, Throwable e) {
        // The throwable's toString becomes the message, and passing it too logs its stack trace;
        // String.valueOf turns null into "null".
        Log.e(tag, String.valueOf(e), e);
    }

    public static void printException(Throwable e) {
        // Uses the fixed tag "Logger".
        Log.e("Logger", String.valueOf(e), e);
    }

    public static void printException(Throwable e, String tag, String msg) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
