package com.renvenix.report;

import com.renvenix.common.log.Logger;

/**
 * Reports errors that the app catches and goes on from: each goes to the log under the tag
 * "ErrorReporter", and the last one is kept for whoever asks.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static ErrorReporter instance;
    private String lastError;

    private ErrorReporter() {
    }

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public synchronized void report(String message) {
        lastError = message;
        Logger.error(TAG, String.valueOf(message));
    }

    public synchronized String getLastError() {
        return lastError;
    }
}
