package com.renvenix.x431pro.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on a thread of its own, telling the callback the percentage as it goes and
 * then the outcome; a failed download leaves no file behind.
 */
public class FileDownloader {
	/** Set to stop the running download; it then ends as failed. */
	public volatile boolean cancelled;

	public void download(final String url, final String path, final DownloadCallback callback) {
		cancelled = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (fetch(url, new File(path), callback)) {
					callback.onDownloadSuccess();
				} else {
					callback.onDownloadFailed();
				}
			}
		}, "FileDownloader").start();
	}

	private boolean fetch(String url, File file, DownloadCallback callback) {
		HttpURLConnection connection = null;
		try {
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				long done = 0;
				int last = -1;
				int n;
				while ((n = in.read(buf)) > 0) {
					if (cancelled) {
						throw new IOException("cancelled");
					}
					out.write(buf, 0, n);
					done += n;
					int percent = total > 0 ? (int) (done * 100 / total) : 0;
					if (percent != last) {
						last = percent;
						callback.onProgress(percent);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (IOException e) {
			file.delete();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
