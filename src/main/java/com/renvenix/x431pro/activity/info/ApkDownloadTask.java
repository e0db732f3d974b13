/*
 * Downloads an APK over HTTP into the download directory on a background thread and shows its
 * progress and outcome in the owning fragment's browser or flash rows. doInBackground streams the
 * response into a file and publishes a percentage paired with the file name. onProgressUpdate and
 * onPostExecute pick the row by comparing that name, ignoring case, with two fixed names. The
 * result string carries the outcome: the bare name means the download finished, and the name with
 * a trailing "0" means an exception was caught. Any other name leaves the fragment unchanged.
 */
package com.renvenix.x431pro.activity.info;

import android.os.AsyncTask;
import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.europro4.R;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;

/**
 * APK下载异步任务
 */
final class ApkDownloadTask extends AsyncTask<String, String, String> {
			/**
			 * Fragment whose progress bars and buttons are changed from the UI-thread callbacks.
			 */
			final APKDownloadFragment fragment;

			ApkDownloadTask(APKDownloadFragment fragment) {
				this.fragment = fragment;
			}

			/**
			 * Expects apkName[0] as the URL and apkName[1] as the file name under the download
			 * path. Returns that name, with "0" appended after any failure, so
			 * onPostExecute can tell a failure from completion.
			 */
			@Override
			protected final String doInBackground(String... apkName) {
				InputStream input = null;
				RandomAccessFile fos = null;
				boolean isNetworkExceptions = false;
				// The name is kept so it can go back out through publishProgress and the result,
				// where it selects the UI row.
				String aName = apkName[1];
				try {
					URL url = new URL(apkName[0]);

					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("GET");
					connection.connect();

					// this will be useful to display download percentage
					// might be -1: server did not report the length
					int fileLenght = connection.getContentLength();

					input = connection.getInputStream();
					File file = new File(PathUtils.getDownloadPath(), aName);
					// Mode "rwd" writes file content synchronously to storage as each write
					// happens.
					fos = new RandomAccessFile(file, "rwd");
					// Truncating to zero drops any older file of the same name, so bytes beyond
					// the new end cannot survive from an earlier download.
					fos.setLength(0);
					// 1 MiB buffer; each read may fill only part of it, and only count bytes are
					// written.
					byte data[] = new byte[1024 * 1024];
					long total = 0;
					int count;
					// The loop stops when read returns -1 at end of stream.
					while ((count = input.read(data)) > 0) {
						// total is a long, so total * 100 cannot overflow int for large files;
						// e.g. 524288 of 2097152 bytes gives 25.
						total += count;
						// publishing the progress....
						publishProgress((int) ((total * 100) / fileLenght) + "", aName);
						fos.write(data, 0, count);
					}
					input.close();
					fos.close();
				} catch (MalformedURLException e) {
					isNetworkExceptions = true;
					e.printStackTrace();
				} catch (SocketException e) {
					// SocketException 会作为网络异常返回
					isNetworkExceptions = true;
					e.printStackTrace();
				} catch (IOException e) {
					isNetworkExceptions = true;
					e.printStackTrace();
				} finally {
					// These closes cover the exception path, where the closes inside the try were
					// skipped.
					try {
						if (input != null) {
							input.close();
						}
						if (fos != null)
							fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Any caught exception marks the name, so every failure reaches the
				// network-error branches.
				if (isNetworkExceptions) {
					aName += "0";
				}
				return aName;
			}

			@Override
			protected final void onPostExecute(String aName) {
				super.onPostExecute(aName);
				// A plain name means success: the upgrade button is hidden and the install button
				// shown.
				if (aName.equalsIgnoreCase("dolphin.apk")) {
					fragment.browserUpgradeButton.setVisibility(View.GONE);
					fragment.browserInstallButton.setVisibility(View.VISIBLE);
				} else if (aName.equalsIgnoreCase("Adobe player flash.apk")) {
					fragment.flashUpgradeButton.setVisibility(View.GONE);
					fragment.flashInstallButton.setVisibility(View.VISIBLE);
				} else if (aName.equalsIgnoreCase("dolphin.apk0")) {
					fragment.browserUpgradeButton.setText(R.string.upgrade_apk);
					fragment.browserUpgradeButton.setEnabled(true);
					NToast.shortToast(fragment.mContext, R.string.net_exception_tips);
				} else if (aName.equalsIgnoreCase("Adobe player flash.apk0")) {
					fragment.flashUpgradeButton.setText(R.string.upgrade_apk);
					fragment.flashUpgradeButton.setEnabled(true);
					NToast.shortToast(fragment.mContext, R.string.net_exception_tips);
				}

			}

			@Override
			protected final void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected final void onProgressUpdate(String... progress) {
				// progress[0] is the percent string and progress[1] the file name, in the order
				// publishProgress sends them.
				String apkName = progress[1];
				if (apkName.equalsIgnoreCase("dolphin.apk")) {
					fragment.browserProgress.setProgress(Integer.parseInt(progress[0]));
				} else if (apkName.equalsIgnoreCase("Adobe player flash.apk")) {
					fragment.flashProgress.setProgress(Integer.parseInt(progress[0]));
				}

			}
		}
