package com.renvenix.stub.cloud;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the maker's cloud (the HTTP services the app reaches through ConfigManager: login,
 * upgrade lists and downloads, reports, orders ...). A small HTTP server on a free port of
 * 127.0.0.1; each area registers the services its screens call (path = service key) with a
 * handler that does the work on what it is sent and keeps its state in memory (see state()).
 * pointAppAt() sets the app's cloud base address to this server.
 */
public final class CloudServer {

    /** Works on one call: the query and form parameters, the raw body, and answers with a Reply. */
    public interface Endpoint {
        Reply handle(Request request) throws IOException;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final Map<String, Object> state;

        Request(String method, String path, Map<String, String> params, byte[] body, Map<String, Object> state) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.state = state;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() throws UnsupportedEncodingException {
            return new String(body, "UTF-8");
        }
    }

    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String json) {
            try {
                return new Reply(200, "application/json; charset=UTF-8", json.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        public static Reply bytes(byte[] data) {
            return new Reply(200, "application/octet-stream", data);
        }
    }

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    private final Map<String, Object> state = new ConcurrentHashMap<String, Object>();
    private HttpServer server;

    /** Registers the handler of a service key, e.g. "productVenderStage". */
    public CloudServer register(String key, Endpoint endpoint) {
        endpoints.put("/" + key, endpoint);
        return this;
    }

    /** The server's memory, shared by all handlers. */
    public Map<String, Object> state() {
        return state;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the app's cloud base address (ConfigManager) at the server. */
    public static void pointAppAt(Context context, CloudServer cloud) {
        PreferenceHelper.getInstance(context).putString(ConfigManager.KEY_CLOUD_BASE_URL, cloud.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<String, String>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, "UTF-8"), params);
            }
            Endpoint endpoint = endpoints.get(path);
            reply = endpoint == null ? new Reply(404, "text/plain", ("no service " + path).getBytes("UTF-8"))
                    : endpoint.handle(new Request(exchange.getRequestMethod(), path, params, body, state));
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private static void parseQuery(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
