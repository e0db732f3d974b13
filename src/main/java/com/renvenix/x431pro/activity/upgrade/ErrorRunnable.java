package com.renvenix.x431pro.activity.upgrade;

import com.squareup.okhttp.Response;

/**
 * ErrorRunnable handles an unsuccessful response on the main thread
 */
final class ErrorRunnable implements Runnable {
    
    /**
     * Constructor
     */
    ErrorRunnable(ResponseCallback callback, Response response) {
        super();
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        // Handles HTTP responses outside 200-299; the listener is not called for these.
        int errorCode = ErrorCode.NOT_SUCCESSFUL;
        response.code();
        String message = response.message();
    }
    
    /**
     * callback represents the response callback
     */
    final ResponseCallback callback;
    /**
     * response represents the http response
     */
    final Response response;
}
