/*
 * Downloads a file for P_DFScanActivity into its cache directory and passes the saved path to
 * openPdf. doInBackground normalizes the URL, sends a GET with the Apache HTTP client, checks free
 * storage, streams the body into a temp file and then renames it to the cache file name. Progress
 * goes to the activity's progress dialog. When space is short, message 0 goes to the activity's
 * handler. onPostExecute either opens the file and finishes the activity or, when the result is
 * null and no network is available, shows a toast and cancels the download.
 */
package com.renvenix.x431pro.activity.info;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renvenix.common.util.ToastUtils;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.fileio.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class FileDownloadTask extends AsyncTask<Void, Integer, Object> {
		final P_DFScanActivity activity;

		public FileDownloadTask(P_DFScanActivity activity, String urlString) {
			this.activity = activity;
			this.url = urlString;
		}

		@Override
		protected final Object doInBackground(Void... params) {
			FileOutputStream outputStream = null;
			DefaultHttpClient client = null;
			InputStream inputStream = null;
			try {
				if (!TextUtils.isEmpty(url)) {
					// Decoding first and then rebuilding with the multi-argument URI constructor
					// quotes illegal characters such as spaces once, so an already-encoded URL is
					// not encoded twice; the URL fragment is dropped.
					String s = URLDecoder.decode(url, "utf-8");
					URL url = new URL(s);
					URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), null);
					HttpGet request = new HttpGet(uri);
					client = new DefaultHttpClient();
					HttpResponse response = client.execute(request);
					// Any status outside 200–299 returns null; e.g. 404 / 100 is 4.
					if (response.getStatusLine().getStatusCode() / 100 != 2) {
						return null;
					}
					HttpEntity entity = response.getEntity();
					long totalSize = entity.getContentLength();
					// With no length from the server, the bytes available right now serve as the
					// size; if that is 0, updateProgress skips every update.
					if (totalSize == -1) {
						totalSize = entity.getContent().available();
					}
					long avail = FileUtils.getAvailableStorage("B");
					//剩余存储空间为负数或小于当前文件大小，则不进行拷贝
					if (totalSize > avail) {
						activity.handler.sendEmptyMessage(0);
						return null;
					}
					File dirFile = new File(activity.cacheDir);
					if (!dirFile.exists()) {
						FileUtils.createDirectory(dirFile);
					}
					File cacheFile = new File(activity.cacheDir, activity.cacheFileName);
					File tempFile = new File(activity.cacheDir, activity.tempFileName);
					inputStream = entity.getContent();
					if (inputStream != null) {
						int fileSize = 0;
						byte[] b = new byte[4086];
						int bufferedLength = 0;
						outputStream = new FileOutputStream(tempFile);
						while ((bufferedLength = inputStream.read(b)) != -1) {
							fileSize += bufferedLength;
							outputStream.write(b, 0, bufferedLength);
							outputStream.flush();
							updateProgress(fileSize, (int) totalSize);// 计算进度
						}
					}
					// The data goes to the cache name only after the temp file is fully written.
					tempFile.renameTo(cacheFile);
					return cacheFile.getAbsolutePath().toString();
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Reached when url is empty or one of the caught exceptions occurred.
			return null;
		}

		private String url;

		private void updateProgress(Integer... progress) {
			if (progress != null && progress[1] > 0) {
				// Multiplying by 100L keeps the product in long, so large files do not overflow
				// int; e.g. 3000 of 12000 bytes gives 25.
				int _progress = (int) ((progress[0] * 100L) / progress[1]);
				activity.progressDialog.setProgress(_progress);
			}
		}

		@Override
		protected final void onPostExecute(Object result) {
			try {
				if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
				// A null result while the network is still available leaves the activity open and
				// shows no message.
				if (result == null || activity.context == null) {
					if (!NetworkUtils.isNetworkAvailable(activity)) {
						ToastUtils.show(activity, R.string.common_network_unavailable);
						activity.cancelDownload();
					}
				} else {
					try {
						// The activity finishes only after openPdf returns; a RuntimeException
						// from either call is logged.
						activity.openPdf(String.valueOf(result));
						activity.finish();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected final void onProgressUpdate(Integer... progress) {
			updateProgress(progress);
		}
	}
