package com.renvenix.x431pro.activity.upgrade;

/**
 * SuccessRunnable hands the parsed response to the listener on the main thread
 */
final class SuccessRunnable implements Runnable {
    
    /**
     * Constructor
     */
    SuccessRunnable(ResponseCallback callback, NetResponse response) {
        super();
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        // Only code 0 passes the ids to the listener. Any other code leaves it uncalled, so no
        // notice follows.
        if (response.getCode() == 0) {
            callback.listener.onSuccess(response.getData());
        } else {
            int errorCode = ErrorCode.NOT_SUCCESSFUL;
            response.getCode();
            String message = response.getMessage();
        }
    }
    
    /**
     * callback represents the response callback
     */
    final ResponseCallback callback;
    /**
     * response represents the parsed response
     */
    final NetResponse response;
}
