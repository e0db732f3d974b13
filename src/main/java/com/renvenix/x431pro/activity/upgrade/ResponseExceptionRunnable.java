package com.renvenix.x431pro.activity.upgrade;

import com.squareup.okhttp.Response;

/**
 * ResponseExceptionRunnable handles, on the main thread, a response that could not be read or
 * parsed
 */
final class ResponseExceptionRunnable implements Runnable {

    ResponseExceptionRunnable(ResponseCallback callback, Response response) {
        super();
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        // As with the other failure paths, the listener is not called and no notice follows.
        int errorCode = ErrorCode.BAD_RESPONSE;
        String message = response.message();
    }

    final ResponseCallback callback;
    final Response response;
}
