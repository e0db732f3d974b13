package com.renvenix.x431pro.utils.db;

/**
 * A download whose result is still to be reported (table UPDATE_DOWNLOAD_LOG).
 */
public class UpdateDownloadLog {
	public Long id;
	public String downloadId;
	public String downloadedSize;
	public String downloadDuration;
	public String state;
}
