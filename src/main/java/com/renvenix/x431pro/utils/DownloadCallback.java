package com.renvenix.x431pro.utils;

/** Told how a file download (FileDownloader) goes: its percentage, then success or failure. */
public interface DownloadCallback {
	void onProgress(int progress);

	void onDownloadSuccess();

	void onDownloadFailed();
}
