package com.lidroid.xutils.http.client;

/**
 * STAND-IN for xUtils 2's HttpRequest; only its method names are used.
 */
public final class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }

    private HttpRequest() {
    }
}
