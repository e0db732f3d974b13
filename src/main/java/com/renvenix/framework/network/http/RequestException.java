package com.renvenix.framework.network.http;

/**
 * A request that failed: no answer, a bad answer or a refused one.
 */
public class RequestException extends Exception {
    private static final long serialVersionUID = 1L;

    public RequestException(String message) {
        super(message);
    }

    public RequestException(Throwable cause) {
        super(cause);
    }
}
