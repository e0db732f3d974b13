/*
 * Sends one HTTP request per call over HttpURLConnection and returns the answer body as UTF-8
 * text. get appends the encoded parameters to the URL, post sends them as a form body and postJson
 * sends the given text; all three go through execute. Every failure reaches the caller as an
 * HttpException: an error status keeps its code, an I/O failure carries 0.
 */
package com.renvenix.framework.network.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP over HttpURLConnection: GET with a query, POST of a form or of JSON. Answers come back
 * as text; a status of 400 or more is an HttpException.
 */
public class HttpManager {
    /**
     * Milliseconds, applied to connecting and to reading separately.
     */
    private static final int TIMEOUT = 30000;

    public String get(String url, ParamMap params) throws HttpException {
        String query = params == null ? "" : params.toQuery();
        if (query.length() > 0) {
            url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
        }
        return execute("GET", url, null, null);
    }

    public String post(String url, ParamMap params) throws HttpException {
        // Null params still make a POST, with an empty form body.
        String body = params == null ? "" : params.toQuery();
        return execute("POST", url, "application/x-www-form-urlencoded; charset=UTF-8", body);
    }

    public String postJson(String url, String json) throws HttpException {
        return execute("POST", url, "application/json; charset=UTF-8", json);
    }

    private String execute(String method, String url, String contentType, String body) throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Only GET passes a null body, so it never opens the output stream.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            // HttpException is not an IOException, so it passes the catch below and keeps its
            // status.
            if (status >= 400) {
                throw new HttpException(method + " " + url + " answered " + status, status);
            }
            return read(conn.getInputStream());
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Decoding once at the end keeps a multi-byte character whole even when it spans two
        // reads.
        return bytes.toString("UTF-8");
    }
}
