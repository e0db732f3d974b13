package com.lidroid.xutils.exception;

/**
 * STAND-IN for xUtils 2's HttpException (xUtils is served by no registry here): a request that
 * failed, with the HTTP status when one came (else 0).
 */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
