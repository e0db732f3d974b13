package com.renvenix.framework.network.download;

import com.renvenix.framework.network.http.ParamMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

/**
 * Downloads the queued requests one after another on a background thread over HTTP, saving each
 * to savePath/fileName, and tells the listener how each ended. A resumed download asks for the
 * bytes after those already saved (Range) and appends them. isRunning is true while the queue is
 * worked through, currentTask is the request being downloaded; stop() drops the queue and breaks off
 * the current download.
 */
public final class FileDownloader {
    private static FileDownloader instance;
    private final LinkedList<DownloadRequest> queue = new LinkedList<DownloadRequest>();
    public DownloadListener listener;
    /** Set while the app runs in subscription mode; sent with each download. */
    public boolean subscriptionMode;
    private boolean testServer;
    private Thread worker;
    public volatile boolean isRunning;
    public volatile DownloadRequest currentTask;

    private FileDownloader() {
    }

    public static synchronized FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /** Whether downloads go to the test service; sent with each download. */
    public void setTestServer(boolean testServer) {
        this.testServer = testServer;
    }

    public synchronized void addRequest(DownloadRequest request) {
        queue.add(request);
    }

    /** Starts working through the queue unless that is already under way. */
    public synchronized void start() {
        if (worker != null && worker.isAlive()) {
            return;
        }
        isRunning = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadRequest request;
                while (isCurrentWorker() && (request = next()) != null) {
                    currentTask = request;
                    download(request);
                }
                finished();
            }
        }, "FileDownloader");
        worker.start();
    }

    /** Drops the queued requests and breaks off the download under way. */
    public synchronized void stop() {
        queue.clear();
        isRunning = false;
        currentTask = null;
        worker = null;
    }

    private synchronized boolean isCurrentWorker() {
        return worker == Thread.currentThread();
    }

    private synchronized void finished() {
        if (isCurrentWorker()) {
            currentTask = null;
            isRunning = false;
            worker = null;
        }
    }

    private synchronized DownloadRequest next() {
        return queue.poll();
    }

    private void download(DownloadRequest request) {
        File file = new File(request.savePath, request.fileName);
        HttpURLConnection conn = null;
        try {
            ParamMap params = new ParamMap();
            if (request.params != null) {
                params.putAll(request.params);
            }
            params.put("testServer", testServer ? "1" : "0");
            params.put("subscription", subscriptionMode ? "1" : "0");
            String url = request.url + (request.url.indexOf('?') >= 0 ? "&" : "?") + params.toQuery();
            file.getParentFile().mkdirs();
            long saved = request.breakpointResume && file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (saved > 0) {
                conn.setRequestProperty("Range", "bytes=" + saved + "-");
            }
            int status = conn.getResponseCode();
            if (status >= 400) {
                throw new IOException(url + " answered " + status);
            }
            boolean append = saved > 0 && status == HttpURLConnection.HTTP_PARTIAL;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (!isCurrentWorker()) {
                    out.close();
                    in.close();
                    throw new IOException("download stopped");
                }
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            if (listener != null) {
                listener.onDownloadSuccess(request.fileName, file.getAbsolutePath());
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onDownloadFailure(request.fileName, String.valueOf(e.getMessage()));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
