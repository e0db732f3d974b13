package com.renvenix.x431pro.utils;

/** Downloads the seller app's installer for the wallet registration; FileDownloader does the work. */
public class SellerAppDownloader extends FileDownloader {

	public void startDownload(String url, String path, DownloadCallback callback) {
		download(url, path, callback);
	}
}
