package com.renvenix.framework.network.http;

/**
 * An HTTP exchange that failed: the host was not reached or answered with an error status.
 */
public class HttpException extends RequestException {
    private static final long serialVersionUID = 1L;
    private final int statusCode;

    public HttpException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.statusCode = 0;
    }

    /** The HTTP status, or 0 when no answer came. */
    public int getStatusCode() {
        return statusCode;
    }
}
