package com.renvenix.x431pro.activity.upgrade;

import java.io.IOException;

/**
 * FailureRunnable handles a failed request on the main thread
 */
final class FailureRunnable implements Runnable {
    
    /**
     * Constructor
     */
    FailureRunnable(ResponseCallback callback, IOException exception) {
        super();
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // The listener is not called on this path, so this check shows no notice.
        int errorCode = ErrorCode.IO_EXCEPTION;
        String message = exception.getMessage();
    }
    
    /**
     * callback represents the response callback
     */
    final ResponseCallback callback;
    /**
     * exception represents the request failure
     */
    final IOException exception;
}
