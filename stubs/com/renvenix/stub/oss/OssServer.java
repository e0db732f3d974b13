package com.renvenix.stub.oss;

import android.content.Context;

import com.renvenix.common.prefs.PreferenceHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the object storage service (Aliyun OSS) that the work-order photos are put to. A
 * small HTTP server on a free port of 127.0.0.1: a signed PUT (Authorization header, as the OSS
 * client sends it with the STS credentials) stores the body under the object key (the path), GET
 * and HEAD give it back, an unsigned PUT is refused (403), an unknown key is 404. pointAppAt()
 * sets the app's "aliyunoss" setting ("bucket.host:port") to this server; the OSS client then
 * addresses objects as http://localhost:port/key.
 */
public final class OssServer {
    private final String bucket;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<String, byte[]>();
    private HttpServer server;

    public OssServer(String bucket) {
        this.bucket = bucket;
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

    public int port() {
        return server.getAddress().getPort();
    }

    /** What was put under the key, or null. */
    public byte[] object(String key) {
        return objects.get(key);
    }

    /** Points the app's storage setting (bucket and endpoint) at the server. */
    public static void pointAppAt(Context context, OssServer oss) {
        PreferenceHelper.getInstance(context).putString("aliyunoss", oss.bucket + ".localhost:" + oss.port());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String key = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        key = key.startsWith("/") ? key.substring(1) : key;
        String method = exchange.getRequestMethod();
        byte[] body = new byte[0];
        int status;
        if ("PUT".equals(method)) {
            byte[] data = readAll(exchange.getRequestBody());
            if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
                status = 403;
            } else {
                objects.put(key, data);
                exchange.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
                status = 200;
            }
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            byte[] data = objects.get(key);
            status = data == null ? 404 : 200;
            if (data != null && "GET".equals(method)) {
                body = data;
            }
            if (data != null) {
                exchange.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
            }
        } else {
            status = 405;
        }
        exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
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
